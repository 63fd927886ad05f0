package com.velnevio.mydefaultpname.actionbar.factory;

import com.velnevio.mydefaultpname.actionbar.custom.CustomActionBar;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.context.HomeScreenContext;

/**
 * Makes a screen's action bar in the event's navigation colours.
 */
public final class ActionBarFactory {

	private ActionBarFactory() {
	}

	/**
	 * @param displayOptions the action bar's display options (android.app.ActionBar.DISPLAY_*
	 *            bits; DISPLAY_SHOW_CUSTOM shows the title in the bar's own title view)
	 */
	public static CustomActionBar create(int displayOptions, HomeScreenContext context) {
		// With no context or no config, the bar keeps the theme's colours, since null colours
		// parse to nothing.
		Config config = context == null ? null : context.getConfig();
		return config == null
				? new CustomActionBar(displayOptions, null, null)
				: new CustomActionBar(displayOptions, config.getNavBgColor(), config.getNavFgColor());
	}
}
