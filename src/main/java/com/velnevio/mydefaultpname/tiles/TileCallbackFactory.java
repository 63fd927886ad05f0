package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.PdfWebviewActivity;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.grabbag.GrabBagActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * The tiles' taps: each tap is tracked, then opens the widget's web link (a PDF in the app's
 * viewer, anything else in the browser), its grab bag ("grabBag" widgets and action 58) or the
 * screen of its action. Action 0 opens nothing.
 */
public final class TileCallbackFactory implements TileActions {

	public static final int ACTION_GRAB_BAG = 58;

	private final Activity activity;
	private final TileDataSource data;
	private final TileTracker tracker;

	/**
	 * The account and the config are not read here: the screens a tile opens read them from the
	 * current event themselves.
	 */
	public TileCallbackFactory(Activity activity, TileDataSource data, Account account, TileTracker tracker, Config config) {
		this.activity = activity;
		this.data = data;
		this.tracker = tracker;
	}

	@Override
	public View.OnClickListener createClickListener(final HomeScreenWidget widget) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tracked before anything opens, so a tap counts even when the widget has no link
				// and action 0.
				tracker.trackTapped(widget);
				open(widget);
			}
		};
	}

	private void open(HomeScreenWidget widget) {
		String link = widget.getWebLink();
		// A web link wins over both the grab bag and the action.
		if (StringUtils.isNotEmpty(link)) {
			// Lower-cased so that ".PDF" also goes to the viewer.
			if (link.toLowerCase().endsWith(".pdf")) {
				activity.startActivity(new Intent(activity, PdfWebviewActivity.class)
						.putExtra("pdfName", link)
						.putExtra("title", widget.getHeading()));
			} else {
				Navigator2.openUrl(activity, link);
			}
		} else if ("grabBag".equals(widget.getType()) || widget.getAction() == ACTION_GRAB_BAG) {
			// The widget id goes over as a string extra.
			activity.startActivity(new Intent(activity, GrabBagActivity.class)
					.putExtra("grabBagWidgetIdExtra", "" + widget.getId()));
		} else if (widget.getAction() != 0) {
			Navigator2.navigate(activity, widget.getAction(), data.getExtras(widget));
		}
	}
}
