package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * One banner of a grid's {@link StickyBanners}: an image and the link it opens.
 */
@Getter
@Setter
@DatabaseTable
public class StickyBanner {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField
	private String imageName;
	@DatabaseField
	private String webLink;
	/**
	 * Places the banner in its set's banner collection, which the presenter searches for the first
	 * with an image.
	 */
	@DatabaseField(foreign = true)
	private StickyBanners stickyBanners;
}
