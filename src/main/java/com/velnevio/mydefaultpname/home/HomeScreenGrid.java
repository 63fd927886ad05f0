package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A grid of home screen widgets, as the event server sends it (JSON) and as it is stored: the
 * event's "Brickwall" grid, or a "GrabBag" grid of one grab-bag widget.
 */
@Getter
@Setter
@DatabaseTable
public class HomeScreenGrid {

	/**
	 * This id is generated on insert. Grids are looked up by appEventID, gridType and
	 * grabBagWidgetId, not by id.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	/**
	 * Queries use "Brickwall" or "GrabBag"; the home screen download sets "Brickwall" before
	 * storing.
	 */
	@DatabaseField(columnName = "gridType")
	private String gridType;
	/** The id of the grab-bag widget this grid was downloaded for, as a string. */
	@DatabaseField(columnName = "grabBagWidgetId")
	private String grabBagWidgetId;
	/** Image names of the grid's widgets are appended to this URL, which ends with a slash. */
	@DatabaseField
	private String imageBaseUrl;
	@DatabaseField
	private float cellSpacing;
	@DatabaseField
	private boolean phonePortModeOn;
	@DatabaseField
	private boolean hideSecondaryMenu;
	/** The colour behind the wall, "#AARRGGBB"; white when not set. */
	@DatabaseField
	private String bgRGBA;
	/**
	 * The banner is read together with the grid, so its fields are set without a separate refresh.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private StickyBanners stickyBanners;
	/** The widgets as read from JSON. */
	private List<HomeScreenWidget> widgets;
	/** The stored widgets, read with the grid: callers may leave the loop early. */
	@ForeignCollectionField(eager = true)
	private ForeignCollection<HomeScreenWidget> widgetsCollection;

	/**
	 * Lombok also generates isHideSecondaryMenu; both return the same field.
	 */
	public boolean hideSecondaryMenu() {
		return hideSecondaryMenu;
	}
}
