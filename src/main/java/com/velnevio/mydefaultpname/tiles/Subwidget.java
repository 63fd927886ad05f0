/*
 * An ORMLite entity for one cell of a tile row, holding display settings and a foreign key to its
 * TileRow; Lombok generates the accessors.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * A cell of a {@link TileRow}: a caption or an image, its width a share of the row's.
 */
@Getter
@Setter
@DatabaseTable
public class Subwidget {

	/**
	 * The id is assigned by the database on insert.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField
	private int type;
	@DatabaseField
	private float scaleWidth;
	@DatabaseField
	private String heading;
	@DatabaseField
	private String headingColor;
	@DatabaseField
	private String headingJustification;
	@DatabaseField
	private String headingLocation;
	@DatabaseField
	private String fontSize;
	@DatabaseField
	private boolean bold;
	@DatabaseField
	private String bgRGBA;
	@DatabaseField
	private String imageName;
	/**
	 * foreign = true stores only the row's id, so a loaded Subwidget's TileRow has just its id set
	 * until it is refreshed.
	 */
	@DatabaseField(foreign = true)
	private TileRow tileRow;
}
