package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A speaker of an event. Flags are stored as "1" / "0", as the queries compare them.
 */
@Data
@DatabaseTable
public class Presenter {

	@DatabaseField(id = true, columnName = "presenterID")
	private String id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String bookmarked;
	@DatabaseField(columnName = "presenterFirstName")
	private String firstName;
	@DatabaseField(columnName = "presenterLastName")
	private String lastName;
	@DatabaseField(columnName = "presenterFullName2")
	private String presenterFullName;
	@DatabaseField
	private String presenterPhotoFileName;
	@DatabaseField
	private String presenterOrganization;
	@DatabaseField
	private String presenterPosition;
}
