package com.velnevio.mydefaultpname.accounts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * The signed-in user's account for one event.
 */
@Data
@DatabaseTable
public class Account {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "accountEventID")
	private String accountEventID;
	@DatabaseField
	private String accountClientID;
	@DatabaseField
	private String accountID;
	@DatabaseField
	private String accountKey;
	@DatabaseField
	private int accountAccessLevel;
	@DatabaseField
	private String accountQrCodeBlob;
	@DatabaseField
	private String accountSharePhoto;
	@DatabaseField
	private String role;
	@DatabaseField
	private boolean eventInfoDownloaded;
	/** The extra tiles of the user's role, as a JSON array of home screen widgets. */
	@DatabaseField
	private String roleTilesJson;

	/** The role's tiles parsed from roleTilesJson; empty when there are none. */
	public List<HomeScreenWidget> getRoleTiles() {
		// A null column parses to nothing. Gson also returns null for empty text or JSON null.
		List<HomeScreenWidget> tiles = roleTilesJson == null ? null
				: new Gson().<List<HomeScreenWidget>>fromJson(roleTilesJson, new TypeToken<List<HomeScreenWidget>>() {}.getType());
		// Each call returns a fresh list. Changing it does not write back to roleTilesJson.
		return tiles == null ? new ArrayList<HomeScreenWidget>() : tiles;
	}
}
