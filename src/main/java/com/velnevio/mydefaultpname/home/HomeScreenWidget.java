package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One tile of a home screen grid, as the event server sends it (JSON) and as it is stored. Its
 * type ("iconView", "imageView", "heroImage", "grabBag", "adView", ...) picks the tile that shows
 * it; a "grabBag" widget (or action 58) links to a grab-bag grid at one of its grabBagJson URLs.
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenWidget {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField
	private String type;
	@DatabaseField
	private int action;
	@DatabaseField
	private int accessLevel;
	@DatabaseField
	private String accessLevelErrMsg;
	@DatabaseField
	private String accessibilityLabel;
	@DatabaseField
	private String title;
	@DatabaseField
	private String titleFontSize;
	@DatabaseField
	private boolean titleBold;
	@DatabaseField
	private String heading;
	@DatabaseField
	private String headingColor;
	@DatabaseField
	private String headingFontSize;
	@DatabaseField
	private String headingJustification;
	@DatabaseField
	private String headingLocation;
	@DatabaseField
	private boolean headingIsBold;
	@DatabaseField
	private boolean headingShadow;
	@DatabaseField
	private boolean bold;
	@DatabaseField
	private String fontSize;
	@DatabaseField
	private String footer;
	@DatabaseField
	private String footerColor;
	@DatabaseField
	private String footerBgColor;
	@DatabaseField
	private boolean footerIsBold;
	@DatabaseField
	private String bgRGBA;
	@DatabaseField
	private String bgImage;
	@DatabaseField
	private boolean bgImageGradOn;
	@DatabaseField
	private String borderColor;
	@DatabaseField
	private int borderRadius;
	@DatabaseField
	private int borderWidth;
	@DatabaseField
	private String iconName;
	@DatabaseField
	private String iconJustification;
	@DatabaseField
	private String iconTint;
	@DatabaseField
	private String imageName;
	@DatabaseField
	private String gradientImageName;
	@DatabaseField
	private int fitMode;
	@DatabaseField
	private boolean fullScreen;
	@DatabaseField
	private String landImage;
	@DatabaseField
	private String portImage;
	@DatabaseField
	private String heroImage1;
	@DatabaseField
	private String heroImage2;
	@DatabaseField
	private String heroImage3;
	/**
	 * Size in columns of the 12-column wall and in blocks (a block is as high as a column is
	 * wide); the phone sizes, when above 0, replace them on phones. A widget without a size spans
	 * the row and is three blocks high.
	 */
	@DatabaseField
	private float width = 12;
	/**
	 * Together with width 12, a widget without a size spans the full row and is three blocks high.
	 */
	@DatabaseField
	private float height = 3;
	@DatabaseField
	private float phoneWidth;
	@DatabaseField
	private float phoneHeight;
	@DatabaseField
	private String heightScale;
	@DatabaseField
	private boolean phoneRescaleAllowed;
	@DatabaseField
	private boolean phoneLandscapeRescaleAllowed;
	@DatabaseField
	private boolean suppressPhonePortMode;
	@DatabaseField
	private int roundMode;
	@DatabaseField
	private long unixStart;
	@DatabaseField
	private boolean daysDisplayed;
	@DatabaseField
	private boolean hoursDisplayed;
	@DatabaseField
	private boolean minsDisplayed;
	@DatabaseField
	private boolean secsDisplayed;
	@DatabaseField
	private String subWidgetBgColor;
	@DatabaseField
	private String subWidgetFgColor;
	@DatabaseField
	private String webLink;
	@DatabaseField
	private String grabBagJsonProd;
	@DatabaseField
	private String grabBagJsonAlt;
	@DatabaseField
	private String grabBagJsonDev1;
	@DatabaseField
	private String grabBagJsonDev2;
	/**
	 * The grid is read together with the widget, so its fields are set without a refresh.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private HomeScreenGrid homeScreenGrid;
	/** The sponsor screen the widget opens; stored with its id only, refresh it to read it. */
	@DatabaseField(foreign = true)
	private SponsorScreen screen;
	/** Icons, rows and ads as read from JSON. */
	private List<HomeScreenIcon> icons;
	private List<TileRow> rows;
	private List<AdView> ads;
	/** The stored icons, rows and ads. */
	@ForeignCollectionField
	private ForeignCollection<HomeScreenIcon> iconCollection;
	/**
	 * Unlike the grid's widgets, these three collections are lazy. A loop that leaves early must
	 * close its iterator to free the database cursor.
	 */
	@ForeignCollectionField
	private ForeignCollection<TileRow> tileRowCollection;
	@ForeignCollectionField
	private ForeignCollection<AdView> adViewCollection;

	public boolean hasIconTint() {
		// Both null and "" count as no tint.
		return StringUtils.isNotEmpty(iconTint);
	}

	public float getWidth(boolean phone) {
		// A phone size of 0 or less counts as unset. For example, width 6 with phoneWidth 12 gives
		// 12 on a phone and 6 elsewhere, and width 6 with phoneWidth 0 gives 6 on both.
		return phone && phoneWidth > 0 ? phoneWidth : width;
	}

	public float getHeight(boolean phone) {
		// The same rule applies as for the width: height 3 with phoneHeight 0 gives 3 on a phone.
		return phone && phoneHeight > 0 ? phoneHeight : height;
	}

	/** The widget's width in a row of the given columns: at most the whole row. */
	public float calculateWidgetWidth(int columns, boolean phone) {
		// A widget 12 wide in a 6-column row gets 6; one 4 wide keeps 4.
		return Math.min(getWidth(phone), columns);
	}
}
