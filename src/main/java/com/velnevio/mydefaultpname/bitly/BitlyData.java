package com.velnevio.mydefaultpname.bitly;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * The short link of one shared item (dataType and dataId, such as "PresenterData" and a
 * presenter id) of an event: the deep link and what the event server shortened it to.
 */
@Data
@DatabaseTable
public class BitlyData {

	/**
	 * Generated key. A link is found by appEventID, dataType and dataId, never by this id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String dataId;
	@DatabaseField
	private String dataType;
	/**
	 * findLink queries by this column name.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String longUrl;
	@DatabaseField
	private String shortUrl;
}
