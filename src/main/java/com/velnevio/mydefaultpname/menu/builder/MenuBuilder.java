package com.velnevio.mydefaultpname.menu.builder;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.menu.share.ShareMenu;

/**
 * Collects what a screen's secondary menu is built from: the menu JSON (see {@link SecondaryMenu}),
 * the views it is shown in and the share menu builder of its "share" button.
 */
public final class MenuBuilder {

	/**
	 * The fields are package-private so that SecondaryMenu can read them directly. Any field that
	 * is never set stays null.
	 */
	Activity activity;
	ImageLoader imageLoader;
	/**
	 * This is optional. Without it, image names get no base URL and are loaded as given.
	 */
	HomeScreenContext conference;
	String menuJson;
	ImageView background;
	RelativeLayout menuHolder;
	LinearLayout iconHolder;
	/**
	 * This is optional. Without it, taps are not tracked, "share" does nothing, and number or URL
	 * actions are navigated directly.
	 */
	ShareMenu.ShareMenuBuilder shareMenuBuilder;

	public MenuBuilder setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public MenuBuilder setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
		return this;
	}

	/** The event whose Brickwall grid's image base URL the menu's image names are under. */
	public MenuBuilder setConference(HomeScreenContext conference) {
		this.conference = conference;
		return this;
	}

	public MenuBuilder setMenuJson(String menuJson) {
		this.menuJson = menuJson;
		return this;
	}

	public MenuBuilder setBackground(ImageView background) {
		this.background = background;
		return this;
	}

	public MenuBuilder setMenuHolder(RelativeLayout menuHolder) {
		this.menuHolder = menuHolder;
		return this;
	}

	public MenuBuilder setIconHolder(LinearLayout iconHolder) {
		this.iconHolder = iconHolder;
		return this;
	}

	public MenuBuilder setShareMenuBuilder(ShareMenu.ShareMenuBuilder shareMenuBuilder) {
		this.shareMenuBuilder = shareMenuBuilder;
		return this;
	}

	public SecondaryMenu build() {
		// The JSON is parsed when the menu is built; the views are touched only in show().
		return new SecondaryMenu(this);
	}
}
