/*
 * One ORMLite row per attendee, keyed by the string attendeeID, with appEventID naming its event.
 * Lombok generates the accessors, equals and hashCode.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * An attendee of an event. Flags are stored as "1" / "0", as the queries compare them.
 */
@Data
@DatabaseTable
public class AttendeeData {

	@DatabaseField(id = true, columnName = "attendeeID")
	private String attendeeID;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String firstName;
	@DatabaseField
	private String lastName;
	@DatabaseField
	private String company;
	/**
	 * Holds "1" when bookmarked. The list screen's bookmark filter keeps only rows that equal "1"
	 * exactly.
	 */
	@DatabaseField
	private String bookmarked;
	@DatabaseField
	private String twitter;
	@DatabaseField
	private String city;
	@DatabaseField
	private String state;
	@DatabaseField
	private String country;
	@DatabaseField
	private String expertizeArea;
	@DatabaseField
	private String status;
}
