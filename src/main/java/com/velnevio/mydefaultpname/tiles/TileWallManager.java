package com.velnevio.mydefaultpname.tiles;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lays a grid's widgets, then the account's role tiles, as tiles into the rows of a table: a row
 * takes widgets while their widths fit its columns (12, or 6 on a phone in portrait when the grid
 * turns phone mode on), with the grid's cell spacing around each tile. Each laid widget is
 * tracked as viewed.
 * <p>
 * The widget type picks the tile: "iconView" and "grabBag" an ImageGradientTile (icon, caption
 * and background), "imageView" a SimpleImageTile (imageName), "heroImage" an ImageTile (the
 * landscape and portrait images, as the grab-bag preloader reads them), "qrView" a QrCodeTile,
 * "countDown" a CountdownWidget, "hero" a HeroImageTile, "composed" a ComposedTile, "message" a
 * MessageTile and "profile" a ProfileTile. Other types ("adView" among them: no tile of this part
 * shows ads) get a DefaultTile, which shows nothing.
 */
public final class TileWallManager {

	static final int COLUMNS = 12;
	static final int PHONE_PORTRAIT_COLUMNS = 6;

	private final Activity activity;
	private final HomeScreenGrid grid;
	private final List<HomeScreenWidget> roleTiles;
	private final ScrollView scrollView;
	private final TileTracker tracker;

	public TileWallManager(Activity activity, HomeScreenGrid grid, ScrollView scrollView, TileTracker tracker) {
		// The role tiles list is only read, so the shared empty list will do.
		this(activity, grid, Collections.emptyList(), scrollView, tracker);
	}

	public TileWallManager(Activity activity, HomeScreenGrid grid, List<HomeScreenWidget> roleTiles, ScrollView scrollView,
			TileTracker tracker) {
		this.activity = activity;
		this.grid = grid;
		this.roleTiles = roleTiles;
		this.scrollView = scrollView;
		this.tracker = tracker;
	}

	/** Paints the grid's colour onto the view behind the wall. */
	public void paintBackground(View view) {
		view.setBackground(new ColorDrawable(ColorUtils.parseOrDefault(grid.getBgRGBA(), Color.WHITE)));
	}

	public void addTiles(TableLayout table, HomeScreenContext session, TileActions actions) {
		boolean phone = BaseTile.isPhoneSized(activity);
		// Six columns only when all three hold: phone-sized, portrait, and the grid's phone mode.
		// A tablet in portrait keeps twelve.
		int columns = phone && !BaseTile.isLandscape(activity) && grid.isPhonePortModeOn() ? PHONE_PORTRAIT_COLUMNS : COLUMNS;
		// The spacing is split between the table's padding and each tile's margin. A spacing of 10
		// gives 5 + 5 between two tiles and 5 + 5 at the edge, so the gaps match. An odd spacing
		// loses its remainder: 7 gives 3.
		int halfSpacing = (int) (grid.getCellSpacing() / 2);
		table.setPadding(halfSpacing, halfSpacing, halfSpacing, halfSpacing);

		List<HomeScreenWidget> widgets = new ArrayList<>();
		if (grid.getWidgetsCollection() != null) {
			widgets.addAll(grid.getWidgetsCollection());
		}
		// Role tiles always come after the grid's own widgets and share the same rows.
		widgets.addAll(roleTiles);

		TableRow row = null;
		float used = 0;
		for (HomeScreenWidget widget : widgets) {
			// A full-screen tile fills a row of its own, as high as the scroll view shows
			float width = widget.isFullScreen() ? columns : widget.calculateWidgetWidth(columns, phone);
			// A widget that would overflow the row starts a new one: widths 6, 4, 4 in 12 columns
			// give rows of 6 + 4 and 4. A full-screen widget's width equals the columns, so the
			// widget after it always starts a fresh row too.
			if (row == null || used + width > columns || widget.isFullScreen()) {
				row = new TableRow(activity);
				row.setWeightSum(columns);
				table.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						widget.isFullScreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
				used = 0;
			}
			if (widget.isFullScreen()) {
				// Once set, this stays on for the rest of the wall.
				scrollView.setFillViewport(true);
			}
			// The tile must come back with MarginLayoutParams already set, since the next line
			// casts them to set the margins.
			View tile = createTile(widget, session, columns, actions).createView(activity);
			((ViewGroup.MarginLayoutParams) tile.getLayoutParams()).setMargins(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
			row.addView(tile);
			used += width;
			// Tracked once each time the wall is laid, so laying it again tracks again.
			tracker.trackViewed(widget);
		}
	}

	private TileRenderer createTile(HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
		// A switch on a null string throws, so a missing type falls to the default tile like any
		// unknown one.
		String type = widget.getType() == null ? "" : widget.getType();
		switch (type) {
			case "iconView":
			case "grabBag":
				return new ImageGradientTile(grid, widget, session, columns, actions);
			case "imageView":
				return new SimpleImageTile(grid, widget, session, columns, actions);
			case "heroImage":
				return new ImageTile(grid, widget, session, columns, actions);
			case "qrView":
				return new QrCodeTile(grid, widget, session, columns, actions);
			case "countDown":
				return new CountdownWidget(grid, widget, session, columns, actions);
			case "hero":
				return new HeroImageTile(grid, widget, session, columns, actions);
			case "composed":
				return new ComposedTile(grid, widget, session, columns, actions);
			case "message":
				return new MessageTile(grid, widget, session, columns, actions);
			case "profile":
				return new ProfileTile(grid, widget, session, columns, actions);
			default:
				return new DefaultTile(grid, widget, session, columns, actions);
		}
	}
}
