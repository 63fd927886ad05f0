package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A row of a composed widget; its height is a share of the widget's.
 */
@Getter
@Setter
@DatabaseTable
public class TileRow {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField
	private float scaleHeight;
	/**
	 * Stores the widget's id; the widget reaches its rows through it.
	 */
	@DatabaseField(foreign = true)
	private HomeScreenWidget widget;
	/** The subwidgets as read from JSON. */
	private List<Subwidget> subwidgets;
	/**
	 * Filled by ORMLite from the Subwidget rows whose tileRow points here. The JSON list is not
	 * stored.
	 */
	@ForeignCollectionField
	private ForeignCollection<Subwidget> subwidgetCollection;
}
