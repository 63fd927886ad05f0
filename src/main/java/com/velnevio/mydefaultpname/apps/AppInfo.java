package com.velnevio.mydefaultpname.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.Arrays;

import lombok.Data;

/**
 * An event as the app knows it: its ids, the event server it talks to, its banners, its
 * configuration JSON and what the user holds of it.
 */
@Data
@DatabaseTable
public class AppInfo {

	/**
	 * The event id is the primary key, so there is one row per event.
	 */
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
	@DatabaseField
	private boolean exhibitorsDownloaded;
	/** The team-member codes the user's account was granted for the event, joined by "@@@". */
	@DatabaseField
	private String teamMemberCodes;

	/**
	 * The same value as getEventID.
	 */
	public String getAppEventID() {
		return eventID;
	}

	/** Whether the user was granted the given team-member code; an empty code grants nothing. */
	public boolean hasTeamMemberAccess(String teamMemberCode) {
		// Matching is exact and case-sensitive. "A@@@B" grants "A" and "B", but not "AB". No
		// stored codes grant nothing.
		return StringUtils.isNotEmpty(teamMemberCode) && StringUtils.isNotEmpty(teamMemberCodes)
			&& Arrays.asList(teamMemberCodes.split("@@@")).contains(teamMemberCode);
	}
}
