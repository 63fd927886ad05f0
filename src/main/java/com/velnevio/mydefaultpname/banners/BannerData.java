package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * A stored banner of one type (bType) for an event; banners of a type are shown in turn.
 */
@Data
@DatabaseTable
public class BannerData {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	/**
	 * Banners of the same bType are shown in turn.
	 */
	@DatabaseField(columnName = "bType")
	private String bType;
	/**
	 * landURL is the landscape image and portURL the portrait one.
	 */
	@DatabaseField(columnName = "landURL")
	private String landURL;
	@DatabaseField(columnName = "portURL")
	private String portURL;
}
