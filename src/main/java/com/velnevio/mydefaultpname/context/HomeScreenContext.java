/*
 * Loads one event's stored app info, first account and parsed config in forEvent, into an
 * immutable holder the getters only read. A database failure surfaces as IllegalStateException;
 * config is null when the app has no config JSON.
 */
package com.velnevio.mydefaultpname.context;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * One event as the screens and tasks see it: its stored app info, the user's account and the
 * parsed configuration. What is not stored is null.
 */
public final class HomeScreenContext {

	private final String eventId;
	private final AppInfo app;
	private final Account account;
	private final Config config;

	private HomeScreenContext(String eventId, AppInfo app, Account account, Config config) {
		this.eventId = eventId;
		this.app = app;
		this.account = account;
		this.config = config;
	}

	public static HomeScreenContext forEvent(String eventId) {
		DatabaseManager database = DatabaseManager.getInstance(EventScribeApplication.getAppContext());
		Dao<AppInfo, String> apps = database.getDao(AppInfo.class);
		Dao<Account, Integer> accounts = database.getDao(Account.class);
		// With no event id nothing is queried, and every getter of the result returns null.
		if (eventId == null) {
			return new HomeScreenContext(null, null, null, null);
		}
		try {
			AppInfo app = apps.queryForId(eventId);
			// Of several accounts for the event, only the first one returned is kept.
			List<Account> found = accounts.queryForEq("accountEventID", eventId);
			Config config = null;
			if (app != null && StringUtils.isNotEmpty(app.getConfigJson())) {
				// Gson fills only the fields present in the JSON; absent flags stay false and
				// labels keep their initial empty strings.
				config = new Gson().fromJson(app.getConfigJson(), Config.class);
			}
			return new HomeScreenContext(eventId, app, found.isEmpty() ? null : found.get(0), config);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getEventId() {
		return eventId;
	}

	/**
	 * Null when no app info is stored for the event.
	 */
	public String getClientId() {
		return app == null ? null : app.getClientID();
	}

	public AppInfo getApp() {
		return app;
	}

	public Account getAccount() {
		return account;
	}

	public Config getConfig() {
		return config;
	}
}
