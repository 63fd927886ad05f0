/*
 * One ORMLite row per ad, keyed by a generated int id, which ties an image name to the event and
 * client ids and to its widget.
 */
package com.velnevio.mydefaultpname.adview;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import lombok.Getter;
import lombok.Setter;

/**
 * One ad of an "adView" widget.
 */
@Getter
@Setter
@DatabaseTable
public class AdView {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField
	private String imageName;
	/**
	 * Stored as a foreign key, so a loaded ad's widget holds only its id.
	 */
	@DatabaseField(foreign = true)
	private HomeScreenWidget homeScreenWidget;
}
