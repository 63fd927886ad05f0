/*
 * Robolectric tests that seed one event's config, presentations, posters and booths, open
 * MenuActivity for a menuId, and compare the listed rows and the intent a row tap starts with
 * expected strings. Setup stores event E1 with a config built from CONFIG and LABELS and marks it
 * loaded, alongside E2 rows that must never show. check opens a menu, reads its rows through rows,
 * taps a row and renders the started intent with describe; open builds whatever activity an intent
 * names; store turns comma-separated rows into entities through Gson.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.StringJoiner;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * Each flag name ends in a space, so replace(" ", ":true,") turns "hasPosters " into
	 * "hasPosters:true,"; the %s slot takes the labels array.
	 */
	private static final String CONFIG = "{labels:%s," + ("hasPresentations hasPosters hasAppUsers hasAttendees "
		+ "hasWhosWho showSpeakerBios showPosterPresenters showHappeningNow showBrowsebyDateTime "
		+ "showBrowseByPosterDay showPosterTracks showBrowsebyTopic showBrowseByPosterNumber "
		+ "showBrowseByPosterPresenter showPosterFavs showDownloadedPosters showPosterHN hasSearchByDate "
		+ "showCourses showTracks showBrowseByPresentationNumber showThumbsPage showSessions suppressCamera ")
		.replace(" ", ":true,")
		+ "whosWhoMode:'1',showPosterImages:'1',showPosterSessions:'1',whosWhoLabel:Who,teamMemberBrowseByLabel:Team,"
		+ "labelPresentationSection:Sessions,labelMyPlan:Plan,labelBrowseByPosterDay:Day,labelPosterTrack:PTracks,"
		+ "labelBrowseByPosterNumber:Number,labelPosterTitle:Title,labelPosterBookmarked:Saved,"
		+ "labelPosterDwonloaded:Offline,labelBrowseByPosterSession:Session,labelSearchByDay:Days,"
		+ "labelSearchByCourse:Courses,labelSearchByTrack:Tracks,labelPresentationTitles:Titles,"
		+ "labelBrowseByPresentationNumber:Numbers,labelSearchBySpeaker:Speakers,phoneExpoMap:'x:map',"
		+ "labelTwitter:Twitter,twitterURL:'x:tw',linkedInURL:'x:li',labelFacebook:Facebook,instagramURL:'x:in',"
		+ "eventJson:{presentationSettings:{showSuperSessions:true,superSessionLabel:Super,dayBrowseSetting:grid},"
		+ "boostSettings:{teamMemberCode:T1}}}";
	/**
	 * Positional labels substituted for %s in CONFIG; the expected menu rows below use non-empty
	 * entries such as Bios, Attendees and Time.
	 */
	private static final String LABELS = "[People,,,Bios,PPresenters,Users,,Exhibitors,Categories,List,,,,,LinkedIn,,"
		+ "Attendees,Presenter,,,Instagram,,,Notes,,,,,,,,,,PNow,Topics,Time]";

	private AppInfo event;

	@Before
	public void storeEvent() throws Exception {
		// The team member code T1 here matches the teamMemberCode in CONFIG; menu 1 still lists
		// Team once every flag is false.
		event = new Gson().fromJson("{eventID: E1, exhibitorsDownloaded: true, teamMemberCodes: T1}", AppInfo.class);
		event.setConfigJson(String.format(CONFIG, LABELS));
		events().getDao(AppInfo.class).create(event);
		// Marks E1 as loaded, so the screens read E1's rows and none of the E2 rows stored below.
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
		// Presentation 3 has superSession 0 and a blank title, and row 6 belongs to E2; the start
		// times 50, 100, 200 and 300 give the super-session order expected later.
		store(Presentation.class, "id,appEventID,track,courseName,scheduleCode2,scheduleCodeApp,superSession,"
			+ "presentationTimeStartUNIX,title", "1,E1,Neuro,CB,A,X,1,300,Late", "2,E1,Neuro,CA,C,Y,1,200,Beginner (<1 year)",
			"3,E1,Neuro,CB,B,X,0,150, ", "4,E1,Derm,CC,C,X,1,50,Opening", "5,E1,Neuro,CB,A,X,1,100,Early",
			"6,E2,Neuro,CB,A,X,1,10,Other");
		// Poster q4 is E2's and q3 has no track; q1's topic keeps an HTML entity that the topic
		// menu shows decoded.
		store(PosterData.class, "id,appEventID,posterDate,posterStartTimeUNIX,posterTrack,posterSessionName,topic,title,"
			+ "posterNumber,posterPresenters,bookmarked,downloaded,posterEndTimeUNIX",
			"q1,E1,Tuesday,100,Neuro,S2,Brain&#39;s Map,Alpha,10,Zed Young,0,0,9999999999",
			"q2,E1,Monday,50,Cardio,All Posters,Heart,Beta,9,Ann Lee,0,1,60",
			"q3,E1,Tuesday,110,,S1,Heart,Gamma,P3,Max Moe,1,0,120", "q4,E2,Sunday,1,Other,S0,Other,Delta,P4,,1,1,0");
		// Stored out of name order; menu 6 lists them as Acme, then Zeta.
		store(BoothData.class, "id,appEventID,boothName", "b1,E1,Zeta", "b2,E1,Acme");
	}

	@Test
	public void configMenusShowTheirRowsByFlagsAndLabels() throws Exception {
		// Each check gives the menu id, its rows joined by "|", the row to tap and the expected
		// description of the screen that tap starts.
		check(1, "Bios|PPresenters|Users|Attendees|Who|Team", 0, "BrowseSpeakers{}");
		check(2, "Happening Now|Sessions|Plan", 1, "Menu{menuId=4}");
		check(3, "Time|Day|PTracks|Topics|Number|Title|Presenter|Saved|Offline|Session|PNow", 5,
			"PosterSearch{field=null, searchType=1, value=null}");
		check(4, "Days|Super|Courses|Tracks|Titles|Numbers|Speakers|Presentation Thumbnails|Presentations with Notes|Notes",
			0, "DAY_BROWSER{dayBrowseSetting=grid, showSessions=true, showSuperSessions=true}");
		check(5, "Exhibitors|Categories|List|Exhibit Floorplan", 3, "VIEW x:map{}");
		check(14, "Twitter|LinkedIn|Facebook|Instagram", 0, "VIEW x:tw{}");

		// Turns every flag false, showSuperSessions included, each '1' into '0' and the labels
		// into an empty array; the update stores this config where the menus opened below read it.
		event.setConfigJson(String.format(CONFIG, "[]").replace("true", "false").replace("'1'", "'0'"));
		events().getDao(AppInfo.class).update(event);
		check(1, "Team", -1, null);
		check(3, "Title", -1, null);
		check(4, "Titles|Speakers|Presentations with Notes", -1, null);
		check(14, "Twitter|Facebook|Photos", 2, "PHOTOS{}");
	}

	@Test
	public void dataMenusListTheEventsValues() throws Exception {
		// The filter extras given to the menu come back unchanged in the search intent it starts,
		// beside the tapped value.
		String codes = "scheduleCode2=A@@@C, scheduleCodeApp=X";
		String[] filters = {"scheduleCode2", "A@@@C", "scheduleCodeApp", "X"};
		check(6, "Acme|Zeta", 0, "EXHIBITOR_SEARCH{searchType=2, value=Acme}");
		check(9, "Derm|Neuro", 1, "FILTERED_PRESENTATION_SEARCH{" + codes + ", searchType=7, trackName=Neuro}", filters);
		check(10, "CB|CC", 1, "FILTERED_PRESENTATION_SEARCH{courseName=CC, " + codes + ", searchType=11}", filters);
		check(11, "Cardio|Neuro", 0, "PosterSearch{field=posterTrack, searchType=3, value=Cardio}");
		check(12, "Monday|Tuesday", 0, "PosterSearch{field=posterDate, searchType=7, value=Monday}");
		check(18, "All Posters|S1|S2", 0, "PosterSearch{field=null, searchType=2, value=null}");
		// Null rows skips the row check; only the tap on row 2, session S2, is checked.
		check(18, null, 2, "PosterSearch{field=posterSessionName, searchType=8, value=S2}");
		check(20, "Brain's Map|Heart", 0, "PosterSearch{field=topic, searchType=10, value=Brain's Map}");
		// Titles are listed escaped, so the stored "<" shows as "&lt;", and that escaped text is
		// what the tap sends on.
		check(22, "Beginner (&lt;1 year)|Early|Late|Opening", 0, "FILTERED_PRESENTATION_SEARCH{"
			+ "fieldName=presentationTitle, fieldValue=Beginner (&lt;1 year), searchType=13}", "field", "presentationTitle");
		// an unknown column: the rows added before the failure (none) and the error
		check(22, "", -1, null, "field", "noSuchColumn");
		// The failed read is reported by this toast, with no rows listed.
		assertEquals("The event's data could not be read.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void posterAndSuperSessionScreensListTheirRows() throws Exception {
		// check returns the started intent so the test can open it as the next screen.
		Intent intent = check(21, "Monday|Tuesday", 1, "PosterSearch{field=posterDate, searchType=11, value=Tuesday}");
		BaseListActivity posters = open(intent);
		// Type 11 with posterDate Tuesday lists E1's two Tuesday posters.
		assertEquals("Alpha|Gamma", rows(posters));
		((ListView) posters.findViewById(android.R.id.list)).setAdapter(null);
		// The adapter is cleared first so rows waits for the one the search sets; "p3" matches
		// poster number P3 with case ignored.
		posters.runSearch("p3");
		assertEquals("Gamma", rows(posters));
		// Without the field extra the same search type lists all three E1 posters.
		intent.removeExtra("field");
		assertEquals("Alpha|Beta|Gamma", rows(open(intent)));

		intent = check(4, null, 1, "SuperSessionBrowseByDateWithFilter{}");
		// Super sessions by start time: Opening 50, Early 100, Beginner 200, Late 300;
		// presentation 3 (superSession 0) and E2's row are left out.
		assertEquals("Opening|Early|Beginner (<1 year)|Late", rows(open(intent)));
		Bundle filter = new Bundle();
		filter.putString("track", "Neuro");
		// The Neuro track filter drops Opening, whose track is Derm.
		assertEquals("Early|Beginner (<1 year)|Late",
			rows(open(SuperSessionBrowseByDateWithFilterActivity.newIntent(RuntimeEnvironment.getApplication(), filter))));
	}

	@Test
	public void posterSearchTypesFilterAndOrderThePosters() throws Exception {
		assertEquals("Gamma|Beta|Alpha", posters(2, null, null));
		assertEquals("Beta|Gamma|Alpha", posters(4, null, null));
		// "zed" matches the presenter Zed Young, case ignored.
		assertEquals("Alpha", posters(4, null, "zed"));
		// Gamma is E1's only bookmarked poster and Beta its only downloaded one, the single rows
		// types 5 and 6 expect.
		assertEquals("Gamma", posters(5, null, null));
		assertEquals("Beta", posters(6, null, null));
		assertEquals("Alpha", posters(9, null, null));
		// the topic menu sends "Brain's Map" for the stored "Brain&#39;s Map"
		assertEquals("Alpha", posters(10, "Brain's Map", null));
	}

	/** The rows of the poster search of this type (and topic), once the search text (unless null) is searched. */
	private static String posters(int searchType, String topic, String searchText) throws Exception {
		// The field extra is set only with a topic, so a null topic sends a null field.
		BaseListActivity posters = open(new Intent(RuntimeEnvironment.getApplication(), PosterSearchActivity.class)
			.putExtra(PosterSearchActivity.EXTRA_SEARCH_TYPE, searchType)
			.putExtra(PosterSearchActivity.EXTRA_FIELD, topic == null ? null : PosterSearchActivity.FIELD_TOPIC)
			.putExtra(PosterSearchActivity.EXTRA_VALUE, topic));
		if (searchText != null) {
			// Waits for the first load, then clears the adapter so the next rows call waits for
			// the searched list.
			rows(posters);
			((ListView) posters.findViewById(android.R.id.list)).setAdapter(null);
			posters.runSearch(searchText);
		}
		return rows(posters);
	}

	/** Checks the menu's rows (unless null) and the screen a tap on row (unless -1) opens. */
	private static Intent check(int menuId, String rows, int row, String opened, String... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class).putExtra("menuId", menuId);
		// Extras come as name and value pairs; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		BaseListActivity menu = open(intent);
		String shown = rows(menu);
		// Null rows compares the shown rows with themselves, so nothing is checked.
		assertEquals(rows == null ? shown : rows, shown);
		// A row of -1 stops before any tap and returns null.
		if (row < 0) {
			return null;
		}
		// The parent and row views are passed as null; the position doubles as the id.
		menu.onItemClick(null, null, row, row);
		// Robolectric records the started intent instead of launching it; it is null if the tap
		// started nothing.
		intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(opened, describe(intent));
		return intent;
	}

	private static BaseListActivity open(Intent intent) throws Exception {
		// The intent must name a component; setup() takes the built activity through its lifecycle
		// up to visible.
		return (BaseListActivity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
			.asSubclass(Activity.class), intent).setup().get();
	}

	/** The rows of the list once its adapter is set, joined by "|". */
	private static String rows(BaseListActivity screen) throws InterruptedException {
		ListView list = screen.findViewById(android.R.id.list);
		// Polls up to 2000 times 5 ms apart, about 10 seconds, idling the main looper so a
		// background load can post its adapter; if none arrives, getAdapter() below is null and
		// the count throws.
		for (int i = 0; i < 2000 && list.getAdapter() == null; i++) {
			Thread.sleep(5);
			ShadowLooper.idleMainLooper();
		}
		StringJoiner rows = new StringJoiner("|");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item is cast to String; any other item type throws ClassCastException.
			rows.add((String) list.getAdapter().getItem(i));
		}
		return rows.toString();
	}

	/** The started screen's class or action, data and extras. */
	private static String describe(Intent intent) {
		TreeMap<String, Object> extras = new TreeMap<>();
		// The TreeMap sorts extras by key so the description is stable; an intent without extras
		// gives {}.
		Bundle bundle = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		for (String key : bundle.keySet()) {
			extras.put(key, bundle.get(key));
		}
		// The regex strips the package and a trailing "Activity", so a PosterSearchActivity
		// component gives PosterSearch and the action android.intent.action.VIEW gives VIEW,
		// followed by the data URI when set.
		return String.valueOf(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction())
			.replaceAll(".*\\.|Activity$", "") + (intent.getData() != null ? " " + intent.getData() : "") + extras;
	}

	/** Stores an entity per row of comma-separated field values. */
	@SuppressWarnings("unchecked")
	private static void store(Class<?> type, String fields, String... rows) throws Exception {
		for (String row : rows) {
			JsonObject json = new JsonObject();
			// The limit -1 keeps trailing empty values, so every field, blanks included, gets a
			// value.
			String[] values = row.split(",", -1);
			for (int i = 0; i < values.length; i++) {
				// Every value is added as a JSON string; Gson then reads the object into the
				// entity's fields.
				json.addProperty(fields.split(",")[i], values[i]);
			}
			((Dao<Object, ?>) events().getDao(type)).create(new Gson().fromJson(json, type));
		}
	}

	private static DatabaseManager events() {
		// The database manager of the test application, used by setup and store alike.
		return DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
	}
}
