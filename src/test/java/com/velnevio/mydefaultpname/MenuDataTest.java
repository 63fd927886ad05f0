/*
 * Robolectric tests of the data reads MenuActivity relies on: the current event found through the
 * loaded-event preference, and distinct, ordered poster and booth values queried through
 * RequestParams. Each test seeds E1 rows plus an E2 row that must not appear, so the appEventID
 * filter is checked along with ordering and de-duplication.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothDataSource;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterRepository;
import com.velnevio.mydefaultpname.query.DataAccess;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/** The current event, posters and booths as MenuActivity reads them. */
@RunWith(RobolectricTestRunner.class)
public class MenuDataTest {

	private DatabaseManager database;

	@Before
	public void storeEvent() throws SQLException {
		database = DatabaseManager.getInstance(EventScribeApplication.getAppContext());
		AppInfo app = new AppInfo();
		app.setEventID("E1");
		app.setExhibitorsDownloaded(true);
		// Two codes joined by "@@@"; the test expects whole codes to match, so "T2" passes while
		// the prefix "T", empty and null fail.
		app.setTeamMemberCodes("T1@@@T2");
		database.getDao(AppInfo.class).create(app);
		// getCurrentEvent resolves the event whose id is stored under this preference.
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
	}

	@Test
	public void currentEventIsTheLoadedEventWithItsFlagsAndCodes() {
		AppInfo event = EventScribeApplication.getCurrentEvent();
		assertEquals("E1", event.getAppEventID());
		assertTrue(event.isExhibitorsDownloaded());
		assertTrue(event.hasTeamMemberAccess("T2"));
		assertFalse(event.hasTeamMemberAccess("T"));
		assertFalse(event.hasTeamMemberAccess(""));
		assertFalse(event.hasTeamMemberAccess(null));
	}

	@Test
	public void posterQueriesGiveDistinctValuesInTheirOrder() throws SQLException {
		Dao<PosterData, String> posters = database.getDao(PosterData.class);
		// Start times put Tuesday (100, 110) before Wednesday (200, 210) and Thursday (300); the
		// distinct dates keep that order.
		storePoster(posters, "p1", "E1", "Wednesday", 200, "Neuro");
		storePoster(posters, "p2", "E1", "Tuesday", 100, "");
		storePoster(posters, "p3", "E1", "Wednesday", 210, "Cardio");
		storePoster(posters, "p4", "E1", "Tuesday", 110, null);
		storePoster(posters, "p5", "E1", "Thursday", 300, "Neuro");
		storePoster(posters, "p6", "E2", "Sunday", 1, "Allergy");
		PosterRepository repository = new PosterRepository(EventScribeApplication.getAppContext());

		// MenuActivity.loadPosterDates
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", EventScribeApplication.getCurrentEvent().getAppEventID());
		params.setColumns(new String[]{"posterDate"});
		params.orderBy("posterStartTimeUNIX");
		// Distinct over the single posterDate column collapses the two Tuesday and two Wednesday
		// rows to one each.
		params.setDistinct();
		List<String> dates = new ArrayList<>();
		for (PosterData poster : repository.find(params)) {
			dates.add(poster.getPosterDate());
		}
		assertEquals(List.of("Tuesday", "Wednesday", "Thursday"), dates);

		// MenuActivity.buildPosterQuery("posterTrack")
		params = new RequestParams();
		params.addEquals("appEventID", "E1");
		params.setColumns(new String[]{"posterTrack"});
		params.orderBy("posterTrack");
		// Excludes p2's empty track; p4's null track is missing from the expected result as well.
		params.addNotEquals("posterTrack", "");
		params.setDistinct();
		List<String> tracks = new ArrayList<>();
		for (PosterData poster : repository.find(params)) {
			tracks.add(poster.getPosterTrack());
		}
		assertEquals(List.of("Cardio", "Neuro"), tracks);
	}

	private static void storePoster(Dao<PosterData, String> posters, String id, String event, String date, long start,
			String track) throws SQLException {
		PosterData poster = new PosterData();
		poster.setId(id);
		poster.setAppEventID(event);
		poster.setPosterDate(date);
		poster.setPosterStartTimeUNIX(start);
		poster.setPosterTrack(track);
		posters.create(poster);
	}

	@Test
	public void boothNamesAreTheEventsDistinctNamesInNameOrder() throws SQLException {
		Dao<BoothData, String> booths = database.getDao(BoothData.class);
		// globex appears twice and b4 and b5 have empty and null names; the expected lists drop
		// the blanks and the duplicate and put Acme before lower-case globex.
		String[][] rows = {{"b1", "E1", "globex"}, {"b2", "E1", "Acme"}, {"b3", "E1", "globex"}, {"b4", "E1", ""},
			{"b5", "E1", null}, {"b6", "E2", "Initech"}};
		for (String[] row : rows) {
			BoothData booth = new BoothData();
			booth.setId(row[0]);
			booth.setAppEventID(row[1]);
			booth.setBoothName(row[2]);
			booths.create(booth);
		}
		// DataAccess gives the source for DataType.BOOTH; the cast throws if it is not a
		// BoothDataSource.
		BoothDataSource source = (BoothDataSource) DataAccess.getDataSource(DataType.BOOTH, null);
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", "E1");
		assertEquals(List.of("Acme", "globex"), source.findNames(params, null));
		params = new RequestParams();
		params.addEquals("appEventID", "E1");
		// The second argument narrows the names to those containing "lob", which only globex does.
		assertEquals(List.of("globex"), source.findNames(params, "lob"));
	}
}
