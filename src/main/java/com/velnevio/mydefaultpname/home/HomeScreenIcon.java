/*
 * Maps a stored icon row: an icon name tied to one widget by a foreign key, with the event and
 * client ids it belongs to.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * An icon of a home screen widget.
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenIcon {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField
	private String iconName;
	/**
	 * Only the widget's id is read with the icon; refresh it to read the rest.
	 */
	@DatabaseField(foreign = true)
	private HomeScreenWidget homeScreenWidget;
}
