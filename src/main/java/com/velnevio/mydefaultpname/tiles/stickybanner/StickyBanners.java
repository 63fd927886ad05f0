package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The set of banners that stays above a grid's tiles.
 */
@Getter
@Setter
@DatabaseTable
public class StickyBanners {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	/** The banners as read from JSON. */
	private List<StickyBanner> banners;
	/**
	 * ORMLite fills this from the stored StickyBanner rows that point to this set. The banners
	 * list has no column and is never stored.
	 */
	@ForeignCollectionField
	private ForeignCollection<StickyBanner> bannerCollection;
}
