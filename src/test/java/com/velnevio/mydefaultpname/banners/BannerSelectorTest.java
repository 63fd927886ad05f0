/*
 * Tests BannerSelector's choice of header banner for a screen type and BannerDao's bulk writes.
 * The selector draws banners from the event's banner JSON, then from stored banner rows of that
 * event and type, then from the event's own app banners. Relative JSON image URIs are prefixed
 * with imageBaseUrl. A last-picked index shared by all selectors stops the same JSON banner being
 * shown twice in a row. Each test resets that index first, because the expected sequences depend
 * on it.
 */
package com.velnevio.mydefaultpname.banners;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.query.RequestParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerSelectorTest {

	private AppInfo app;
	private BannerDao dao;

	@Before
	public void setUp() throws Exception {
		// the last pick is shared by all selectors; every test starts from index 0
		Field lastPicked = BannerSelector.class.getDeclaredField("lastPickedIndex");
		lastPicked.setAccessible(true);
		lastPicked.setInt(null, 0);
		dao = new BannerDao(RuntimeEnvironment.getApplication());
		app = new AppInfo();
		app.setEventID("E1");
		app.setLandBanner("app-land.png");
		app.setPortBanner("app-port.png");
	}

	private void bannerJson(String homeBanners) {
		app.setBannerJson("{imageBaseUrl: 'http://img', headerBanners: {Home: {banners: [" + homeBanners + "]}}}");
	}

	private static BannerData row(String event, String type, String land) {
		BannerData row = new BannerData();
		row.setAppEventID(event);
		row.setBType(type);
		row.setLandURL(land);
		// The portrait URL is the landscape URL plus "-port", so the row "p2" yields "p2-port".
		row.setPortURL(land + "-port");
		return row;
	}

	private List<Integer> pickIds(BannerSelector selector, int times) {
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < times; i++) {
			ids.add(selector.pickBanner("Home").getId());
		}
		return ids;
	}

	@Test
	public void weightsChooseAndTheLastPickIsNotRepeated() {
		bannerJson("{id: 1, chanceMultiplier: 0}, {id: 2, chanceMultiplier: 0},"
				+ " {id: 3, landscapeBannerUri: 'c.png', portraitBannerUri: 'c-p.png', chanceMultiplier: 2}");
		Banner weighted = new BannerSelector(app, dao).pickBanner("Home");
		assertEquals(3, weighted.getId());
		assertEquals("http://img/c.png", weighted.getLandscapeBannerUri());
		assertEquals("http://img/c-p.png", weighted.getPortraitBannerUri());
		// picking 3 again would repeat the last pick: the first banner is shown instead
		assertEquals(List.of(1, 3, 1), pickIds(new BannerSelector(app, dao), 3));

		bannerJson("{id: 1, chanceMultiplier: 1}, {id: 2, chanceMultiplier: 1}");
		// The previous run ended on banner 1, so with equal weights the picks start at 2 and then
		// alternate.
		assertEquals(List.of(2, 1, 2, 1), pickIds(new BannerSelector(app, dao), 4));
	}

	@Test
	public void singleBannerIsShownEveryTime() {
		bannerJson("{id: 9, landscapeBannerUri: 'one.png', chanceMultiplier: 0}");
		// With a single banner there is nothing else to show, so it repeats.
		assertEquals(List.of(9, 9), pickIds(new BannerSelector(app, dao), 2));
		assertEquals("http://img/one.png", new BannerSelector(app, dao).pickBanner("Home").getLandscapeBannerUri());
	}

	@Test
	public void storedBannersRotateAndTheAppBannersComeLast() throws SQLException {
		// For "People" only the two E1 People rows apply; the E2 row and the Home row are skipped.
		dao.replaceAll(List.of(row("E1", "People", "p1"), row("E2", "People", "other"),
				row("E1", "People", "p2"), row("E1", "Home", "h1")));
		// This JSON has no People or Posters banners, so those types fall through to stored rows.
		bannerJson("{id: 1}");
		BannerSelector selector = new BannerSelector(app, dao);
		// JSON without banners of the type falls through to the stored ones
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			shown.add(selector.pickBanner("People").getLandscapeBannerUri());
		}
		// The two stored rows rotate in storage order, p1, p2, p1, and the fourth pick lands on
		// p2.
		assertEquals(List.of("p1", "p2", "p1"), shown);
		assertEquals("p2-port", selector.pickBanner("People").getPortraitBannerUri());

		// "Posters" has neither JSON nor stored banners, so the app's own land and port images are
		// used.
		Banner fallback = selector.pickBanner("Posters");
		assertEquals("app-land.png", fallback.getLandscapeBannerUri());
		assertEquals("app-port.png", fallback.getPortraitBannerUri());

		// JSON that does not parse shows empty images, without the stored or app banners
		app.setBannerJson("not json {");
		Banner broken = selector.pickBanner("People");
		// With unparseable JSON both URIs are empty strings, even though stored People rows exist.
		assertEquals("", broken.getLandscapeBannerUri());
		assertEquals("", broken.getPortraitBannerUri());
	}

	@Test
	public void replaceAllKeepsOnlyTheNewRowsAndDeleteAllEmpties() throws SQLException {
		// The second replaceAll removes every earlier row, including the E2 row, not just the rows
		// of events it writes.
		dao.replaceAll(List.of(row("E1", "Home", "old1"), row("E2", "Home", "old2")));
		dao.replaceAll(List.of(row("E1", "Home", "new")));
		List<BannerData> stored = dao.find(new RequestParams());
		assertEquals(1, stored.size());
		assertEquals("new", stored.get(0).getLandURL());

		dao.deleteAll();
		assertEquals(0, dao.find(new RequestParams()).size());
	}
}
