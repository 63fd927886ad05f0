package com.velnevio.mydefaultpname.menu.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.sharing.ShareOptions;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the secondary menu's "share" button opens: a list of the set Facebook, Twitter and
 * LinkedIn links, each opened in the browser, and, with a shareable, "Share" (the system share
 * sheet).
 */
public final class ShareMenu {

	static final String SHARE = "Share";

	private final ShareMenuBuilder builder;
	private final List<String> names = new ArrayList<String>();
	private final List<String> links = new ArrayList<String>();

	private ShareMenu(ShareMenuBuilder builder) {
		this.builder = builder;
		// The order of these calls is the order of the list. Names and links are added together,
		// so an item's index is also its link's index.
		add("Facebook", builder.facebookLink);
		add("Twitter", builder.twitterLink);
		add("LinkedIn", builder.linkedInLink);
		if (builder.shareable != null) {
			// "Share" goes last and has no link, so its index is always links.size().
			names.add(SHARE);
		}
	}

	private void add(String name, String link) {
		// Null and empty links are left out. With no shareable as well, the list stays empty and
		// show() does nothing.
		if (StringUtils.isNotEmpty(link)) {
			names.add(name);
			links.add(link);
		}
	}

	/** Shows the list; without any link or shareable there is nothing to show. */
	public void show() {
		if (names.isEmpty()) {
			return;
		}
		// The title comes from the share options when they are set, otherwise it is "Share".
		CharSequence title = builder.shareOptions == null ? SHARE : builder.shareOptions.getTitle();
		new AlertDialog.Builder(builder.activity)
				.setTitle(title)
				.setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Items below links.size() are links; the only item past them is "Share".
						if (which < links.size()) {
							Navigator2.openUrl(builder.activity, links.get(which));
						} else {
							// This is reached only when a shareable was set, because "Share" is
							// listed only then.
							Navigator2.share(builder.activity, builder.shareable);
						}
					}
				})
				.show();
	}

	/**
	 * Collects what the share menu shows, and the tracker and listener the secondary menu hands
	 * its buttons' taps to.
	 */
	public static final class ShareMenuBuilder {

		/**
		 * The dialog is shown in this activity, and links and the share sheet are opened from it.
		 * No setter replaces it.
		 */
		private final Activity activity;
		private HomeScreenContext conference;
		private Account account;
		private TileTracker tracker;
		private String facebookLink;
		private String twitterLink;
		private String linkedInLink;
		private ShareOptions shareOptions;
		private MenuActionListener menuActionListener;
		private Presenter presenter;
		private PresenterShareable shareable;

		public ShareMenuBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareMenuBuilder setConference(HomeScreenContext conference) {
			this.conference = conference;
			return this;
		}

		public ShareMenuBuilder setAccount(Account account) {
			this.account = account;
			return this;
		}

		public ShareMenuBuilder setTracker(TileTracker tracker) {
			this.tracker = tracker;
			return this;
		}

		public ShareMenuBuilder setFacebookLink(String facebookLink) {
			this.facebookLink = facebookLink;
			return this;
		}

		public ShareMenuBuilder setTwitterLink(String twitterLink) {
			this.twitterLink = twitterLink;
			return this;
		}

		public ShareMenuBuilder setLinkedInLink(String linkedInLink) {
			this.linkedInLink = linkedInLink;
			return this;
		}

		public ShareMenuBuilder setShareOptions(ShareOptions shareOptions) {
			this.shareOptions = shareOptions;
			return this;
		}

		public ShareMenuBuilder setMenuActionListener(MenuActionListener menuActionListener) {
			this.menuActionListener = menuActionListener;
			return this;
		}

		public ShareMenuBuilder setPresenter(Presenter presenter) {
			this.presenter = presenter;
			return this;
		}

		public ShareMenuBuilder setShareable(PresenterShareable shareable) {
			this.shareable = shareable;
			return this;
		}

		/** The tracker of the menu's taps, or null. */
		public TileTracker getTracker() {
			return tracker;
		}

		/** The screen that handles the menu's actions, or null. */
		public MenuActionListener getMenuActionListener() {
			return menuActionListener;
		}

		public ShareMenu build() {
			// Each build reads the builder's current values, so links set after one build show up
			// in the next.
			return new ShareMenu(this);
		}
	}
}
