/*
 * One exhibitor booth of an event, stored by ORMLite; its key is the booth id it arrives with, not
 * a generated one.
 */
package com.velnevio.mydefaultpname.booths;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * An exhibitor's booth at an event.
 */
@Data
@DatabaseTable
public class BoothData {

	@DatabaseField(id = true, columnName = "boothID")
	private String id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String boothName;
}
