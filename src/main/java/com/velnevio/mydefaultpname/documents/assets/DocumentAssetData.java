package com.velnevio.mydefaultpname.documents.assets;

import lombok.Data;

/**
 * A file that belongs to a document, tracked by its tracker id.
 */
@Data
public class DocumentAssetData {

	private String trackerId;
}
