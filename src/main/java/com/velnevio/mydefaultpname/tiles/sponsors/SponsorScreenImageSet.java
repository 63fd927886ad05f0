package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * An image of a {@link SponsorScreenWidget}, stored under the name it has in the widget's images.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenImageSet {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	/**
	 * Holds the key this set had in the widget's JSON images map.
	 */
	@DatabaseField
	private String imageDictionaryName;
	@DatabaseField
	private String imageName;
	/**
	 * Places the set in its widget's imageSet collection.
	 */
	@DatabaseField(foreign = true)
	private SponsorScreenWidget sponsorScreenWidget;
}
