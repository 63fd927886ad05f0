package com.velnevio.mydefaultpname.documents;

import lombok.Data;

/**
 * A document of the event, tracked by its tracker id.
 */
@Data
public class DocumentData {

	private String trackerId;
}
