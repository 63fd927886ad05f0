/*
 * Maps one stored poster row through ORMLite, with Lombok generating accessors; the poster id
 * string is the primary key, and some columns are named apart from their fields.
 */
package com.velnevio.mydefaultpname.posters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A poster of an event.
 */
@Data
@DatabaseTable
public class PosterData {

	@DatabaseField(id = true, columnName = "posterID")
	private String id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "posterTitle")
	private String title;
	@DatabaseField
	private String posterNumber;
	@DatabaseField
	private String posterDate;
	/**
	 * Unix seconds; the search shows a poster as happening when start is at or before now and end
	 * is after it.
	 */
	@DatabaseField
	private long posterStartTimeUNIX;
	@DatabaseField
	private long posterEndTimeUNIX;
	@DatabaseField
	private String posterTrack;
	@DatabaseField
	private String posterSessionName;
	@DatabaseField
	private String topic;
	/** The names of the poster's presenters. */
	@DatabaseField
	private String posterPresenters;
	/**
	 * The search keeps bookmarked posters by matching the string "1" here, and downloaded ones
	 * likewise.
	 */
	@DatabaseField
	private String bookmarked;
	@DatabaseField
	private String downloaded;
}
