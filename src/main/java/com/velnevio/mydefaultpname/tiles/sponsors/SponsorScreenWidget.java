package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One sponsor on a {@link SponsorScreen}: its image sets by name, an optional progress and a
 * background colour, which JSON gives as a {@link ColorsHash} and the table keeps as RGBA text.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreenWidget {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	/**
	 * Kept as "#AARRGGBB" text, the form ColorsHash.toRGBA gives.
	 */
	@DatabaseField
	private String bgRGBA;
	/**
	 * Places the widget in its screen's widgetsCollection.
	 */
	@DatabaseField(foreign = true)
	private SponsorScreen sponsorScreen;
	/**
	 * An optional link; only the progress row's id is stored.
	 */
	@DatabaseField(foreign = true)
	private SponsorScreenProgress progress;
	/** JSON only: the colour stored as bgRGBA. */
	private ColorsHash colorsHash;
	/** The image sets by name as read from JSON. */
	private Map<String, SponsorScreenImageSet> images;
	/** The stored image sets; each keeps its name as imageDictionaryName. */
	@ForeignCollectionField
	private ForeignCollection<SponsorScreenImageSet> imageSet;
}
