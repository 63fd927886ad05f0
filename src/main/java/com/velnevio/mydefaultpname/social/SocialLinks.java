/*
 * build() turns each non-empty link set on the builder into a {name, colour, link} entry, in a
 * fixed order from LinkedIn to Google+. populate() lays those entries out as rounded, coloured
 * text badges, cols to a TableRow, and each badge opens its link through Navigator2. The entries
 * are fixed once built, and populate can be called again because it clears the grid first.
 */
package com.velnevio.mydefaultpname.social;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A presenter's social links as badges in a grid: one badge per link that is set, in the
 * builder's order, each a network's name on the network's colour; a tap opens the link.
 */
public final class SocialLinks {

	private final Activity activity;
	/**
	 * Each entry is {name, colour as "#RRGGBB", link}, as add() builds it; populate reads the
	 * entries by index 0, 1 and 2.
	 */
	private final List<String[]> links;

	private SocialLinks(Activity activity, List<String[]> links) {
		this.activity = activity;
		this.links = links;
	}

	/** Fills the grid with the badges, cols to a row; a grid without badges is hidden. */
	public void populate(TableLayout grid, int cols) {
		// Clearing first means a repeat call replaces the badges instead of adding a second set.
		grid.removeAllViews();
		TableRow row = null;
		float density = activity.getResources().getDisplayMetrics().density;
		for (int i = 0; i < links.size(); i++) {
			// A new row starts at each multiple of cols: with cols 3 and 7 badges, the rows hold
			// 3, 3 and 1. cols must be at least 1 whenever there is a badge, or the modulo throws
			// ArithmeticException.
			if (i % cols == 0) {
				row = new TableRow(activity);
				grid.addView(row);
			}
			// The entry is final so the click listener can capture it.
			final String[] link = links.get(i);
			GradientDrawable shape = new GradientDrawable();
			// Color.parseColor throws IllegalArgumentException on malformed text; the colours come
			// only from build()'s constants.
			shape.setColor(Color.parseColor(link[1]));
			// Sizes are dp scaled by density: at density 2, the corners are 8px, the padding 12px
			// and each margin 6px.
			shape.setCornerRadius(4 * density);
			TextView badge = new TextView(activity);
			badge.setText(link[0]);
			badge.setTextColor(Color.WHITE);
			badge.setGravity(Gravity.CENTER);
			badge.setBackground(shape);
			int padding = (int) (6 * density);
			badge.setPadding(padding, padding, padding, padding);
			badge.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Navigator2.openUrl(activity, link[2]);
				}
			});
			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
			row.addView(badge, params);
		}
		// With no links set, the grid is hidden so the empty table takes no space.
		grid.setVisibility(links.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public static final class SocialLinksBuilder {
		private final Activity activity;
		private String linkedIn, website, website2, blog, twitter, facebook, instagram, pinterest, youtube, googlePlus;

		public SocialLinksBuilder(Activity activity) {
			this.activity = activity;
		}

		public SocialLinksBuilder setLinkedIn(String link) {
			linkedIn = link;
			return this;
		}

		public SocialLinksBuilder setWebsite(String link) {
			website = link;
			return this;
		}

		public SocialLinksBuilder setWebsite2(String link) {
			website2 = link;
			return this;
		}

		public SocialLinksBuilder setBlog(String link) {
			blog = link;
			return this;
		}

		public SocialLinksBuilder setTwitter(String link) {
			twitter = link;
			return this;
		}

		public SocialLinksBuilder setFacebook(String link) {
			facebook = link;
			return this;
		}

		public SocialLinksBuilder setInstagram(String link) {
			instagram = link;
			return this;
		}

		public SocialLinksBuilder setPinterest(String link) {
			pinterest = link;
			return this;
		}

		public SocialLinksBuilder setYoutube(String link) {
			youtube = link;
			return this;
		}

		public SocialLinksBuilder setGooglePlus(String link) {
			googlePlus = link;
			return this;
		}

		public SocialLinks build() {
			List<String[]> links = new ArrayList<>();
			add(links, "LinkedIn", "#0A66C2", linkedIn);
			add(links, "Website", "#455A64", website);
			// Both website fields are labelled "Website" and told apart only by their shade.
			add(links, "Website", "#607D8B", website2);
			add(links, "Blog", "#EF6C00", blog);
			add(links, "Twitter", "#1D9BF0", twitter);
			add(links, "Facebook", "#1877F2", facebook);
			add(links, "Instagram", "#C13584", instagram);
			add(links, "Pinterest", "#BD081C", pinterest);
			add(links, "YouTube", "#CC0000", youtube);
			add(links, "Google+", "#DB4437", googlePlus);
			return new SocialLinks(activity, links);
		}

		/** A badge: name, colour, link. */
		private static void add(List<String[]> links, String name, String colour, String link) {
			// A link that fails isNotEmpty gets no entry, so an unset network leaves no badge and
			// no gap in the grid.
			if (StringUtils.isNotEmpty(link)) {
				links.add(new String[] {name, colour, link});
			}
		}
	}
}
