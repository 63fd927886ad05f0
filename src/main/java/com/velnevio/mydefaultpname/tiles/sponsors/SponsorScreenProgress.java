/*
 * An ORMLite entity holding a percentage for a sponsor widget, with Lombok accessors.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * The progress shown by a {@link SponsorScreenWidget}.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenProgress {

	/**
	 * SponsorScreenWidget points at this generated id through its foreign progress column.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private int percent;
}
