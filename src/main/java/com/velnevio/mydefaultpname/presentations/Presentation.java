package com.velnevio.mydefaultpname.presentations;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A presentation of an event. Columns that hold several values join them with
 * {@link PresentationRepository#MULTI_VALUE_SEPARATOR}; the super-session flag is "1" or "0".
 */
@Data
@DatabaseTable
public class Presentation {

	/**
	 * The server's presentationID is the key; PresentationRepository's getIdColumnName must return
	 * this column name.
	 */
	@DatabaseField(id = true, columnName = "presentationID")
	private String id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "presentationTitle")
	private String title;
	@DatabaseField
	private long presentationTimeStartUNIX;
	@DatabaseField
	private String superSession;
	@DatabaseField
	private String track;
	@DatabaseField
	private String courseName;
	/**
	 * queryPresentationsForSchedule takes scheduleCode2 and scheduleCodeApp as column names, so
	 * renaming either breaks that query.
	 */
	@DatabaseField
	private String scheduleCode2;
	@DatabaseField
	private String scheduleCodeApp;
	/** The ids of the presentation's presenters. */
	@DatabaseField
	private String presenterIDs;
	/** The title as it sorts, such as without a leading article. */
	@DatabaseField(columnName = "PresentationTitleSorting")
	private String titleSorting;
	/**
	 * Shown before the title only when the event numbers its presentations and this is not empty.
	 */
	@DatabaseField
	private String presentationNumber;
	@DatabaseField
	private String sessionNumber;
}
