package com.velnevio.mydefaultpname.tiles;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.utils.DialogUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

/**
 * Base class for common tile functionality.
 */
public class BaseTile implements TileRenderer {
	private HomeScreenWidget widget = null;
	private TileViewFactory viewFactory = null;
	private HomeScreenGrid grid = null;
	private int columns;
	protected HomeScreenContext session;
	protected TileActions actions;

	public BaseTile(HomeScreenGrid grid, HomeScreenWidget widget, HomeScreenContext session, int columns, TileActions actions) {
		this.columns = columns;
		this.widget = widget;
		this.grid = grid;
		this.session = session;
		this.actions = actions;
	}

	/**
	 * Subclasses must call this in their constructor; createView fails with a NullPointerException
	 * if it is never set.
	 */
	protected final void setViewFactory(TileViewFactory viewFactory) {
		this.viewFactory = viewFactory;
	}

	protected final HomeScreenWidget getWidget() {
		return widget;
	}

	protected final HomeScreenGrid getGrid() {
		return grid;
	}

	@Override
	public final View createView(Context context) {
		return viewFactory.createView(context);
	}

	/**
	 * Returns the tile height in pixels: one grid block, scaled by widget height, an optional
	 * rescale, an optional heightScale, and an orientation factor.
	 */
	protected final float computeTileHeight(Context context) {

		int masterCols = TileWallManager.COLUMNS;
		boolean convertForPhonePort = false;
		// We only switch to 6 columns if:
		// we are on a phone in portrait mode
		// and the grid is turned on as gridtypephone
		// and the widget does not have the suppressphoneportmode
		if (isPhoneSized(context) && !isLandscape(context)) {
			// Phone portrait uses 6 master columns instead of 12, only when the grid opts in and
			// the widget does not suppress it.
			if (grid.isPhonePortModeOn()
					&& !widget.isSuppressPhonePortMode()) {
				masterCols = TileWallManager.PHONE_PORTRAIT_COLUMNS;
				convertForPhonePort = true;
			}
		}

		float widgetAdjust = 1.0f/ masterCols;
		float cellSpacing = grid.getCellSpacing();

		// Calculate the width of each block (in pixels)
		float blockDimension = (isLandscape(context) ? DialogUtils.getLongSide() : DialogUtils.getShortSide()) - (masterCols + 1) * cellSpacing;
		blockDimension *= widgetAdjust;

		boolean doPhoneRescale = false;
		float wWidget = widget.getWidth(isPhoneSized(context));
		// The above conditions always scale down, and will only scale down if:
		// 1. width is larger than columns
		// OR
		// 2. we are scaling for phon/port (exception for qrView, grabBag and countDown widgets and widgets on a GrabBag grid-type)
		// we need to modify the weight
		if( wWidget > masterCols ) { doPhoneRescale = true; }

		// In phone-portrait mode, widgets about 4 or more columns wide also rescale; 3.96 allows
		// for float rounding.
		if( convertForPhonePort && wWidget >= 3.96 ) { doPhoneRescale = true; }
		// Do not rescale qrCode
		if( "qrView".equals(widget.getType())
				|| "grabBag".equals(widget.getType()) 
				|| "countDown".equals(widget.getType()) 
				|| widget.getHomeScreenGrid() !=null && "GrabBag".equals(widget.getHomeScreenGrid().getGridType()) ) { doPhoneRescale = false; } 
		// do not rescale if the widget does not allow it
		if( !widget.isPhoneRescaleAllowed() ) { doPhoneRescale = false; }

		// A rescale scales the height by width/masterCols, e.g. 9 of 6 columns gives x1.5.
		float widthMultiplier = (doPhoneRescale ? wWidget / masterCols :  1.0f);
		float dimensionedHeight = widthMultiplier * (blockDimension * widget.getHeight(isPhoneSized(context)));

		if (StringUtils.isNotEmpty(widget.getHeightScale())
				&& !"iconView".equals(widget.getType())) {
			// A heightScale that is not a number is ignored, keeping the unscaled height.
			try {
				final float heightScale = Float.valueOf(widget.getHeightScale());
				dimensionedHeight *= heightScale;
			} catch (NumberFormatException e) {
			}
		}

		// Add in a little scaling for the landscape mode
		if(isLandscape(context) && widget.isPhoneLandscapeRescaleAllowed()) {
			// Landscape heights use 0.6, or 0.8 for countDown on phones; all others use 0.85.
			float multiplier = .6f;
			if (isPhoneSized(context)
					&& "countDown".equals(widget
							.getType())) {
				multiplier = 0.8f;
			}
			return dimensionedHeight * multiplier;
		} else {
			return (float) (dimensionedHeight * 0.85);
		}


	}

	public final float computeWidth(Context context) {
		return widget.calculateWidgetWidth(columns, isPhoneSized(context));
	}

	protected final int computeWidthPixels(Context context) {
		int columnWidth = (isLandscape(context) ? DialogUtils.getLongSide()
				: DialogUtils.getShortSide());
		// Pixel width is the screen width times the share of columns, e.g. 1080 * (4/12) = 360.
		return (int) (columnWidth * (computeWidth(context) / columns));
	}

	/**
	 * @param context
	 *            the context to found the Orientation
	 * @return true if device is in landscape orientation; false otherwise
	 */
	protected static boolean isLandscape(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Determine if the current configuration is for a tablet or a phone
	 * 
	 * @param context
	 *            the context in question
	 * @return true if device is sized for Phones
	 */
	protected static boolean isPhoneSized(Context context) {
		// islarge is a resource boolean; a false value means phone sizing.
		return !context.getResources().getBoolean(R.bool.islarge);
	}

	protected final int getColumns() {
		return columns;
	}

	protected final float getIconTextSize(Context context, String size) {
		// Icon text is sized normal by default,
		// change if the flag
		// is set.
		float iconTextSize = context.getResources().getDimension(
				R.dimen.nav_icon_text);
		if ("big".equals(size)) {
			iconTextSize = context.getResources().getDimension(
					R.dimen.nav_icon_text_large);
		}

		// On phones, enlarge text in landscape when phone-portrait mode applies,
		// otherwise shrink big text
		if (isPhoneSized(context)) {
			// With phone-portrait mode active, landscape text is enlarged 1.5x; otherwise "big"
			// text on phones is shrunk to 0.8x.
			if (grid.isPhonePortModeOn()
					&& !widget.isSuppressPhonePortMode()) {
				if (isLandscape(context)) {
					iconTextSize *= 1.5;
				}
			} else {
				if ("big".equals(size)) {
					iconTextSize *= 0.8;
				}
			}
		}
		return iconTextSize;
	}
}
