package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.config.Config;

import java.util.Map;

/**
 * Picks the presenter profile's boost menu for the account's role from the boost settings.
 * JSON menus are a home screen version 2 feature, as the profile's share menu is.
 */
public final class BoostMenuResolver {

	private final Config config;

	public BoostMenuResolver(Config config) {
		this.config = config;
	}

	/** The role's menu JSON, else the "default" one; null when there is none or the version is 1. */
	public String resolveMenuJson(String role, Map<String, String> menus) {
		// Menus exist only from home screen version 2 on, so a version 1 config gets null even
		// when menus are set.
		if (menus == null || config.getHomeScreenVersion() <= 1) {
			return null;
		}
		// A null role skips the lookup and falls to "default"; so does a role with no entry. An
		// empty string stored for the role is not null, so it is returned as is.
		String menu = role == null ? null : menus.get(role);
		return menu != null ? menu : menus.get("default");
	}
}
