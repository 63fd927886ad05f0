/*
 * Checks DefaultTile.computeTileHeight for a widget two blocks high on a grid in phone portrait
 * mode, under fixed screen configurations. The column width comes from the screen width, and then
 * factors for rescaling, heightScale and orientation apply. Each assertion builds a widget from
 * JSON with the height helper and compares the pixel height within 0.01.
 */
package com.velnevio.mydefaultpname.tiles;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaseTileTest {

	/** A widget (JSON) 2 blocks high on a phone-mode grid. */
	private static float height(String widget) {
		HomeScreenGrid grid = new HomeScreenGrid();
		grid.setPhonePortModeOn(true);
		// Prepends "{height:2, " so each call supplies only the rest of the widget JSON, closing
		// brace included.
		return new DefaultTile(grid, new Gson().fromJson("{height:2, " + widget, HomeScreenWidget.class), null, 12, null)
				.computeTileHeight(RuntimeEnvironment.getApplication());
	}

	/**
	 * At mdpi one dp is one pixel, so the screen is 360 px wide.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-port-mdpi")
	public void phonePortraitHasSixColumnsAndRescalesWideWidgets() {
		// 6 columns of 60 px: 2 blocks are 120 px, times 0.85
		assertEquals(102, height("width:3}"), 0.01);
		// Suppressing phone portrait mode uses 12 columns of 30 px: 2 × 30 × 0.85 = 51.
		assertEquals(51, height("width:3, suppressPhonePortMode:true}"), 0.01);
		// widths above 6 columns, and from 4 on, scale the height by width / 6
		assertEquals(153, height("width:9, phoneRescaleAllowed:true}"), 0.01);
		// 120 × 4 / 6 = 80, times 0.85 is 68; width 9 likewise gives 180 × 0.85 = 153.
		assertEquals(68, height("width:4, phoneRescaleAllowed:true}"), 0.01);
		// A qrView tile is not rescaled by its width and keeps 102.
		assertEquals(102, height("type:'qrView', width:9, phoneRescaleAllowed:true}"), 0.01);
		// 102 × 1.5 = 153, while an iconView ignores heightScale and stays at 102.
		assertEquals(153, height("width:3, heightScale:'1.5'}"), 0.01);
		assertEquals(102, height("type:'iconView', width:3, heightScale:'1.5'}"), 0.01);
	}

	/**
	 * A 640 px wide landscape screen at mdpi; two blocks are 2 × 53.33 = 106.67 px before any
	 * factor.
	 */
	@Test
	@Config(qualifiers = "w640dp-h360dp-land-mdpi")
	public void landscapeScalesBy06Or08ForPhoneCountdowns() {
		// 12 columns of 53.3 px
		assertEquals(90.67, height("width:3}"), 0.01);
		// 106.67 × 0.6 = 64, whereas a countDown uses 0.8: 106.67 × 0.8 = 85.33.
		assertEquals(64, height("width:3, phoneLandscapeRescaleAllowed:true}"), 0.01);
		assertEquals(85.33, height("type:'countDown', width:3, phoneLandscapeRescaleAllowed:true}"), 0.01);
		// On an 800dp-wide screen a countDown uses 0.6 again: 1280 / 12 = 106.67, two blocks
		// 213.33, times 0.6 is 128.
		RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land-mdpi");
		assertEquals(128, height("type:'countDown', width:3, phoneLandscapeRescaleAllowed:true}"), 0.01);
	}
}
