package com.velnevio.mydefaultpname.menu.builder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.ViewUtils;

import java.util.Collections;
import java.util.List;

/**
 * A secondary menu built from its JSON, such as
 * {"background": "menu_bg.png", "buttons": [{"title": "Speakers", "icon": "speakers.png",
 * "action": "8", "extras": {"presenterID": "12"}}, {"title": "Share", "icon": "share.png",
 * "action": "share"}]}. Image names without "://" are under the image base URL of the event's
 * stored Brickwall grid. A tap on a button is tracked, then "share" opens the share menu; any
 * other action goes to the screen's listener when there is one, else an action number opens its
 * screen and a URL the browser.
 */
public final class SecondaryMenu {

	static final String SHARE = "share";

	private final MenuBuilder menu;
	private final Layout layout;

	SecondaryMenu(MenuBuilder menu) {
		this.menu = menu;
		// Both null and "" give an empty layout, and Gson returns null for input that is only
		// whitespace, which also falls back to an empty layout. Malformed JSON throws
		// JsonSyntaxException from here.
		Layout parsed = StringUtils.isEmpty(menu.menuJson) ? null : new Gson().fromJson(menu.menuJson, Layout.class);
		this.layout = parsed == null ? new Layout() : parsed;
	}

	/** Lays out the icons (replacing those shown before) and the background; hides a menu without buttons. */
	public void show() {
		// The holder is cleared first, so a second show() replaces the icons instead of adding a
		// second set.
		menu.iconHolder.removeAllViews();
		if (layout.buttons == null || layout.buttons.isEmpty()) {
			menu.menuHolder.setVisibility(View.GONE);
			return;
		}
		menu.menuHolder.setVisibility(View.VISIBLE);
		ViewUtils.setHeight(menu.menuHolder, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The base URL is looked up once per show, not per icon, because each lookup opens a
		// repository.
		String imageBase = imageBaseUrl();
		if (StringUtils.isNotEmpty(layout.background)) {
			menu.imageLoader.displayImage(menu.background, uri(imageBase, layout.background));
		}
		for (final SecondaryMenuButton button : layout.buttons) {
			ImageView icon = new ImageView(menu.activity);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			icon.setContentDescription(button.getTitle());
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					tap(button);
				}
			});
			// Zero width with weight 1 shares the row equally, so four buttons get a quarter each.
			menu.iconHolder.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			if (StringUtils.isNotEmpty(button.getIcon())) {
				menu.imageLoader.displayImage(icon, uri(imageBase, button.getIcon()));
			}
		}
	}

	void tap(SecondaryMenuButton button) {
		// The tap is tracked before the action runs, even when the action then does nothing.
		if (menu.shareMenuBuilder != null && menu.shareMenuBuilder.getTracker() != null) {
			menu.shareMenuBuilder.getTracker().trackTapped(button);
		}
		String action = StringUtils.orDefault(button.getAction(), "");
		MenuActionListener listener = menu.shareMenuBuilder == null ? null : menu.shareMenuBuilder.getMenuActionListener();
		// "share" is checked before the listener, so a screen's listener never receives "share".
		if (SHARE.equals(action) && menu.shareMenuBuilder != null) {
			menu.shareMenuBuilder.build().show();
		} else if (listener != null) {
			// Once a listener is set, it receives every other action, and this menu navigates
			// nothing for that screen.
			listener.onMenuAction(action);
		} else if (action.matches("\\d+")) {
			Navigator2.navigate(menu.activity, Integer.parseInt(action),
					button.getExtras() == null ? Collections.emptyMap() : button.getExtras());
		} else if (action.contains("://")) {
			// An action that is neither a number nor a URL is ignored.
			Navigator2.openUrl(menu.activity, action);
		}
	}

	private static String uri(String imageBase, String image) {
		// The base ".../img/" with "a.png" gives ".../img/a.png". A name that contains "://" is
		// used unchanged, and without a base the bare name is loaded.
		return image.contains("://") ? image : StringUtils.orDefault(imageBase, "") + image;
	}

	/** The image base URL of the event's stored Brickwall grid, or null. */
	private String imageBaseUrl() {
		if (menu.conference == null) {
			return null;
		}
		HomeScreenGridRepository grids = new HomeScreenGridRepository(menu.activity.getApplicationContext());
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", menu.conference.getEventId());
		params.addEquals("gridType", "Brickwall");
		HomeScreenGrid grid = grids.findFirst(params);
		// The repository is closed before returning, once the grid's fields have been read.
		grids.close();
		return grid == null ? null : grid.getImageBaseUrl();
	}

	/** The menu JSON. */
	private static final class Layout {
		/**
		 * Gson fills these fields by name from the JSON keys "background" and "buttons".
		 */
		String background;
		List<SecondaryMenuButton> buttons;
	}
}
