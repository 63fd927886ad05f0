/*
 * Builds home-screen tile walls into a TableLayout inside a bare Robolectric activity and inspects
 * the resulting views. Tiles come either from tile classes built directly or from a grid stored by
 * HomeScreenSyncer, read back with HomeScreenGridRepository and laid out by
 * TileWallManager.addTiles. Helpers find a tile by row and column or by view id, read image-loader
 * URIs, text and dialogs, and click tiles. The last test also starts a local EventServer, clicks
 * tiles through TileAccessFilter and TileCallbackFactory, and waits for TileTracker's reports to
 * reach the server.
 */
package com.velnevio.mydefaultpname.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenGridRepository;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageRepository;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.reporting.ReportingService;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.velnevio.wvc2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class TileWallTest {

	/**
	 * Image base URL given to the synced grid; image views are checked by the URI they were asked
	 * to load.
	 */
	private static final String IMG = "http://localhost:1/i";
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The wall that every test fills; rows are its children and tiles are the rows' children.
	 */
	private final TableLayout wall = new TableLayout(activity);

	private View tile(int row, int column) {
		return ((ViewGroup) wall.getChildAt(row)).getChildAt(column);
	}

	/**
	 * Looks up the id inside the first tile of a row; a negative child returns that view itself,
	 * otherwise its child at that index.
	 */
	private View tile(int row, int id, int child) {
		View view = tile(row, 0).findViewById(id);
		return child < 0 ? view : ((ViewGroup) view).getChildAt(child);
	}

	private static String loading(View image) {
		// The image loader's key for the view ends in an underscore-separated suffix; cutting at
		// the last underscore leaves the URI.
		String key = ImageLoader.getInstance().getLoadingUriForView((ImageView) image);
		return key.substring(0, key.lastIndexOf('_'));
	}

	private String text(int row, int id, int child) {
		return ((TextView) tile(row, id, child)).getText().toString();
	}

	private Intent tap(int row, int column) {
		tile(row, column).performClick();
		// Returns null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static CharSequence dialog() {
		// Message of the most recent alert dialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
	}

	@Test
	public void anIconTileDrawsItsHeadingInsideTheTile() {
		TableRow row = new TableRow(activity);
		View tile = new ImageGradientTile(new HomeScreenGrid(), new Gson().fromJson("{type:'iconView', width:6, heading:'Agenda',"
				+ " headingColor:'#FFFFFFFF', iconName:'a.png'}", HomeScreenWidget.class), null, 12, widget -> null).createView(activity);
		row.addView(tile);
		wall.addView(row);
		TableRow heroRow = new TableRow(activity);
		View hero = new HeroImageTile(new HomeScreenGrid(), new Gson().fromJson("{type:'hero', width:12, height:12, heading:'Keynote',"
				+ " headingColor:'#FFFFFFFF', iconName:'a.png', iconJustification:'left', heroImage1:'h1.png'}", HomeScreenWidget.class), null, 12, widget -> null).createView(activity);
		heroRow.addView(hero);
		wall.addView(heroRow);
		// An exact 1080 by 2000 measure and layout give every view real bounds to compare.
		wall.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		wall.layout(0, 0, 1080, 2000);
		View caption = tile.findViewById(R.id.homeScreenCaptionId);
		// The caption lies wholly inside the icon tile's height.
		assertEquals("caption top " + caption.getTop(), true, caption.getTop() >= 0 && caption.getBottom() <= tile.getHeight());
		View heroIcon = hero.findViewById(R.id.homeScreenIconId);
		assertEquals("hero icon " + heroIcon.getTop() + "-" + heroIcon.getBottom(), true,
				heroIcon.getTop() >= 0 && heroIcon.getHeight() > 0 && heroIcon.getBottom() <= hero.getHeight());
		View heroCaption = hero.findViewById(R.id.homeScreenCaptionId);
		// a left icon keeps the heading at its right
		assertEquals("hero heading " + heroCaption.getLeft() + "-" + heroCaption.getRight(), true,
				heroCaption.getLeft() >= heroIcon.getRight() && heroCaption.getWidth() > 0);
	}

	/**
	 * Depth-first walk that records the colour of each TextView whose text is still wanted and
	 * removes that text, so each text is matched once.
	 */
	private static void headings(View view, Set<String> texts, Set<Integer> colours) {
		if (view instanceof TextView && texts.contains(((TextView) view).getText().toString())) {
			colours.add(((TextView) view).getCurrentTextColor());
			texts.remove(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				headings(((ViewGroup) view).getChildAt(i), texts, colours);
			}
		}
	}

	@Test
	public void aHeadingWithoutAColourOrWithAMalformedOneKeepsTheDefaultTextColour() throws Exception {
		Account account = new Account();
		account.setAccountEventID("E1");
		DatabaseManager.getInstance(activity).getDao(Account.class).create(account);
		// "bleu", "#12" and "#XYZ" are malformed colours and the other headings have none; the
		// qrView title "Scan" and the message footer "More" are checked as well.
		new HomeScreenSyncer(new Gson().fromJson("{gridType:'Brickwall', widgets:[{type:'iconView', heading:'Agenda'},"
				+ " {type:'hero', heading:'Keynote', headingColor:'bleu'}, {type:'qrView', height:6, heading:'Me', title:'Scan'},"
				+ " {type:'countDown', heading:'Opens in'}, {type:'message', heading:'News', footer:'More', footerColor:'#12'},"
				+ " {type:'composed', heading:'Today', headingColor:'#XYZ', rows:[{scaleHeight:1, subwidgets:[{heading:'Talks', scaleWidth:1}]}]}]}",
				HomeScreenGrid.class), "E1", "C1").syncGrid(true);
		HomeScreenContext session = HomeScreenContext.forEvent("E1");
		// The stored grid is read back and laid out with the account's role tiles and a callback
		// lambda that returns null.
		new TileWallManager(activity, new HomeScreenGridRepository(activity).findFirst(new RequestParams()), session.getAccount().getRoleTiles(),
				null, new TileTracker(new ReportingService("http://localhost:1"), "E1")).addTiles(wall, session, widget -> null);

		Set<String> texts = new HashSet<>(Set.of("Agenda", "Keynote", "Me", "Scan", "Opens in", "News", "More", "Today", "Talks"));
		Set<Integer> colours = new HashSet<>();
		headings(wall, texts, colours);
		// An empty remainder shows that every heading, title and footer was drawn.
		assertEquals(Set.of(), texts);
		// A single default colour means neither a missing nor a malformed colour changed any text.
		assertEquals(Set.of(new TextView(activity).getCurrentTextColor()), colours);
	}

	@Test
	public void eachWidgetTypeShowsItsTileAndTapsAreCheckedTrackedAndActedOn() throws Exception {
		// Local server built from stub data; its URL receives the tile reports.
		EventServer server = new EventServer(new File("stubs/server/data")).start();
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
		Account account = new Account();
		account.setAccountEventID("E1");
		// Access level 1 is below the hero widget's level 3.
		account.setAccountAccessLevel(1);
		account.setAccountQrCodeBlob("QR-42");
		// One role tile of type profile, laid out after the grid's widgets as row 9.
		account.setRoleTilesJson("[{type:'profile'}]");
		DatabaseManager.getInstance(activity).getDao(Account.class).create(account);
		MessageData message = new MessageData();
		message.setAppEventID("E1");
		message.setMessage("Hall B opens at 9.");
		new MessageRepository(activity).create(message);
		// 2 days, 3 hours and 4 minutes plus 50 s: ((2·24+3)·60+4)·60 + 50 = 183890 s ahead, so
		// the whole minutes stay at 4 while the test runs for less than 50 s.
		long start = System.currentTimeMillis() / 1000 + ((2 * 24 + 3) * 60 + 4) * 60 + 50;
		new HomeScreenSyncer(new Gson().fromJson("{imageBaseUrl:'" + IMG + "', gridType:'Brickwall', widgets:["
				+ "{type:'iconView', width:6, action:7, heading:'Agenda', headingColor:'#FFFFFFFF', iconName:'a.png'},"
				+ "{type:'imageView', width:6, imageName:'m.png', borderColor:'#FFFF0000', borderWidth:2, webLink:'http://x/g.pdf'},"
				+ "{type:'heroImage', portImage:'p.png'}, {type:'hero', heroImage1:'h.png', accessLevel:3, accessLevelErrMsg:'Members only'},"
				+ "{type:'qrView', height:6}, {type:'countDown', unixStart:" + start + ", daysDisplayed:true, hoursDisplayed:true, minsDisplayed:true},"
				+ "{type:'composed', rows:[{scaleHeight:1, subwidgets:[{heading:'Keynote', headingColor:'#FF222222', scaleWidth:1}]}]},"
				+ "{type:'message', footer:'All messages', footerColor:'#FF000000', action:30}, {type:'adView'}, {type:'grabBag'}]}", HomeScreenGrid.class), "E1", "C1").syncGrid(true);
		HomeScreenGrid grid = new HomeScreenGridRepository(activity).findFirst(new RequestParams());
		// The assertions take this array in JSON order: 0 iconView, 1 imageView, 2 heroImage, 3
		// hero, 4 qrView, 5 countDown, 6 composed, 7 message, 8 adView, 9 grabBag.
		HomeScreenWidget[] widgets = grid.getWidgetsCollection().toArray(new HomeScreenWidget[0]);
		activity.setContentView(wall);
		TileTracker tracker = new TileTracker(new ReportingService(server.getUrl()), "E1");
		HomeScreenContext session = HomeScreenContext.forEvent("E1");
		// The two width-6 widgets share row 0, and each later widget takes its own row, from
		// heroImage in row 1 to grabBag in row 8.
		new TileWallManager(activity, grid, session.getAccount().getRoleTiles(), null, tracker).addTiles(wall, session,
				new TileAccessFilter(1, new TileCallbackFactory(activity, new TileDataSource(session), null, tracker, null)));

		assertEquals("Agenda", text(0, R.id.homeScreenCaptionId, -1));
		assertEquals(IMG + "/a.png", loading(tile(0, R.id.homeScreenIconId, -1)));
		// The imageView is column 1 of row 0.
		View map = ((ViewGroup) tile(0, 1)).getChildAt(0);
		assertEquals(IMG + "/m.png", loading(map));
		// borderColor "#FFFF0000" becomes the ARGB int 0xFFFF0000.
		assertEquals(0xFFFF0000, ((CustomRoundedImageView) map).getBorderColor());
		assertEquals(IMG + "/p.png", loading(((ViewGroup) tile(1, 0)).getChildAt(0)));
		assertEquals(IMG + "/h.png", loading(tile(2, R.id.heroIconHolderId, 0)));
		// Reads the QR bitmap's pixels and decodes them with ZXing; the decoded text ends in the
		// account's QR blob "QR-42".
		Bitmap qr = ((BitmapDrawable) ((ImageView) tile(3, R.id.qrImageId, -1)).getDrawable()).getBitmap();
		int[] pixels = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("http://www.profiles.example/app/appusers/appusersDisplay.asp?appuser=QR-42", new QRCodeReader()
				.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
		// The countdown numbers are children 0 to 2 of countDownHolder, each number above its
		// unit.
		assertEquals("2\nDays 3\nHours 4\nMinutes", text(4, R.id.countDownHolder, 0) + " " + text(4, R.id.countDownHolder, 1)
				+ " " + text(4, R.id.countDownHolder, 2));
		assertEquals("Keynote", text(5, R.id.homeScreenCaptionId, -1));
		// The adView tile in row 7 gets zero height.
		assertEquals(0, tile(7, 0).getLayoutParams().height);
		// The profile role tile loads the placeholder drawable.
		assertEquals("drawable://" + R.drawable.profile_placeholder, loading(((ViewGroup) tile(9, 0)).getChildAt(0)));
		// After the main looper is idled, clicking the message row's parent shows the stored
		// message in a dialog, while a tap on the tile itself starts ACTION_30 from its action.
		shadowOf(Looper.getMainLooper()).idle();
		((View) tile(6, R.id.messageRowTitleId, -1).getParent()).performClick();
		assertEquals("Hall B opens at 9.", dialog());
		assertEquals("com.velnevio.wvc2017.ACTION_30", tap(6, 0).getAction());

		// below the access level a tap only shows the message
		assertNull(tap(2, 0));
		assertEquals("Members only", dialog());
		Intent screen = tap(0, 0);
		// Action 7 becomes an intent action under the app package, with the widget id passed as a
		// string.
		assertEquals("com.velnevio.wvc2017.ACTION_7", screen.getAction());
		assertEquals("" + widgets[0].getId(), screen.getStringExtra("widgetId"));
		// An imageView with a webLink passes that link in "pdfName".
		assertEquals("http://x/g.pdf", tap(0, 1).getStringExtra("pdfName"));
		Intent bag = tap(8, 0);
		assertEquals("com.velnevio.mydefaultpname.grabbag.GrabBagActivity", bag.getComponent().getClassName());
		// The grab-bag widget is widgets[9] even though it sits in row 8.
		assertEquals("" + widgets[9].getId(), bag.getStringExtra("grabBagWidgetIdExtra"));

		// Waits up to 10 s for 15 reports before reading them.
		for (long end = System.currentTimeMillis() + 10000; server.getReports().size() < 15 && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		Set<String> taps = new HashSet<>();
		for (Map<String, String> report : server.getReports()) {
			// Each report is reduced to its data type plus widget id for set comparison.
			taps.add(report.get("dataType") + report.get("dataId"));
		}
		server.stop();
		// Taps on the icon, image and grab-bag tiles are reported as ItemTapped, and the hero
		// widget appears as ItemViewed.
		assertEquals(true, taps.containsAll(Set.of("ItemTapped" + widgets[0].getId(), "ItemTapped" + widgets[1].getId(),
				"ItemTapped" + widgets[9].getId(), "ItemViewed" + widgets[3].getId())));
	}
}
