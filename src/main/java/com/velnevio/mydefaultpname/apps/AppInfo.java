package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Data;

/**
 * An event as the app knows it: its ids, the event server it talks to, its banners and its
 * configuration JSON.
 */
@Data
@DatabaseTable
public class AppInfo {

	@DatabaseField(id = true, columnName = "eventID")
	private String eventID;
	@DatabaseField
	private String clientID;
	/** The event server's base URL, such as "http://localhost:8080". */
	@DatabaseField
	private String serverUrl;
	@DatabaseField
	private String bannerJson;
	@DatabaseField
	private String landBanner;
	@DatabaseField
	private String portBanner;
	@DatabaseField
	private String configJson;
}
