package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The sponsor screen a home screen widget opens: a list of sponsor widgets.
 */
@Getter
@Setter
@DatabaseTable
public class SponsorScreen {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	/**
	 * Stores the widget's id, tying the screen to the home screen widget that opens it.
	 */
	@DatabaseField(foreign = true)
	private HomeScreenWidget homeScreenWidget;
	/** The widgets as read from JSON. */
	private List<SponsorScreenWidget> widgets;
	/**
	 * Read back from the SponsorScreenWidget rows whose sponsorScreen points here. The JSON list
	 * is not stored.
	 */
	@ForeignCollectionField
	private ForeignCollection<SponsorScreenWidget> widgetsCollection;
}
