package com.velnevio.mydefaultpname.messages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A message of the event to its attendees, listed by the message tile. Type "0" is a standard
 * message; other types are alerts.
 */
@Data
@DatabaseTable
public class MessageData {

	/**
	 * Set by the database when the row is first stored; a message not yet stored keeps id 0.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String type;
	@DatabaseField
	private String title;
	@DatabaseField
	private String message;
}
