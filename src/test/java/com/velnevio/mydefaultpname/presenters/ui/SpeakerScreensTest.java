/*
 * Exercises the speaker browser and the speaker search screen, with one stored event per test.
 * storeEvent writes an AppInfo config, an account, the loaded-event preference and five
 * presenters. Lists fill asynchronously, so awaitRows waits for the ListView to receive a new
 * adapter and reads its rows as text, and tap clicks a row and returns the activity it started.
 * The browser test walks the last-name and organization tabs, drills into an organization and back
 * out; the search test checks which presenters appear with and without schedule-code extras.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class SpeakerScreensTest {

	/**
	 * Class name that every profile intent must target.
	 */
	private static final String PROFILE = "com.velnevio.mydefaultpname.presenters.ui.PresenterView";

	private void storeEvent(String eventId) throws Exception {
		AppInfo app = new AppInfo();
		app.setEventID(eventId);
		// The fourth label, "Speakers", becomes the browser's title; speakerFilterMap names tab 0
		// "Last name" and tab 1 "Organization".
		app.setConfigJson("{labels: ['', '', '', 'Speakers'], homeScreenVersion: 2,"
				+ " speakerFilters: '1', speakerFilterMap: {'0': 'Last name', '1': 'Organization'}}");
		DatabaseManager database = DatabaseManager.getInstance(EventScribeApplication.getAppContext());
		database.getDao(AppInfo.class).create(app);
		Account account = new Account();
		account.setAccountEventID(eventId);
		database.getDao(Account.class).create(account);
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, eventId);
		PresenterRepository presenters = new PresenterRepository(EventScribeApplication.getAppContext(), null);
		for (String[] row : new String[][] {{"p1", "Zoe", "Young", "Acme"}, {"p2", "bob", "Young", "Globex"},
				{"p3", "Al", "Brown", "Acme"}, {"30350", "Ed", "Ex", "Acme"}, {"p5", "No", "", "Acme"}}) {
			Presenter presenter = new Presenter();
			presenter.setId(row[0]);
			presenter.setAppEventID(eventId);
			presenter.setFirstName(row[1]);
			presenter.setLastName(row[2]);
			presenter.setPresenterFullName(row[1] + " " + row[2]);
			presenter.setPresenterOrganization(row[3]);
			presenters.save(presenter);
		}
	}

	/** The rows once a newer search than shown[0] shows. */
	private static List<String> awaitRows(Activity activity, ListAdapter[] shown) throws Exception {
		ListView list = activity.findViewById(android.R.id.list);
		// Compares by identity with the last adapter seen, waiting up to 1000 × 10 ms for a
		// replacement.
		for (int i = 0; i < 1000 && list.getAdapter() == shown[0]; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Stores the new adapter so the next call waits for a later one; a test reuses one array
		// for one activity and passes a fresh array for a new activity.
		ListAdapter adapter = shown[0] = list.getAdapter();
		// Presenter rows become full names; other rows, such as organization names, use toString.
		return IntStream.range(0, adapter.getCount()).mapToObj(adapter::getItem)
				.map(item -> item instanceof Presenter p ? p.getPresenterFullName() : item.toString()).toList();
	}

	private static Intent tap(Activity activity, int position) {
		activity.<ListView>findViewById(android.R.id.list).performItemClick(null, position, 0);
		// Idles the main looper so the click's work runs before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void browserListsByLastNameSwitchesTabsGoesBackAndOpensTheProfile() throws Exception {
		storeEvent("E1");
		BrowseSpeakers browser = Robolectric.buildActivity(BrowseSpeakers.class).setup().get();
		ListAdapter[] shown = {null};
		// The empty last name of "No " sorts first, then Brown, Ex and the two Youngs, with "bob"
		// before "Zoe".
		assertEquals(List.of("No ", "Al Brown", "Ed Ex", "bob Young", "Zoe Young"), awaitRows(browser, shown));
		assertEquals("Speakers", ((TextView) browser.getActionBar().getCustomView()).getText().toString());

		RadioGroup tabs = (RadioGroup) browser.<ViewGroup>findViewById(R.id.holder).getChildAt(0);
		tabs.check(tabs.getChildAt(1).getId());
		// The organization tab lists each organization once, sorted.
		assertEquals(List.of("Acme", "Globex"), awaitRows(browser, shown));
		tap(browser, 0);
		// Tapping "Acme" lists its four speakers in last-name order, with the filter toggle
		// visible.
		assertEquals(List.of("No ", "Al Brown", "Ed Ex", "Zoe Young"), awaitRows(browser, shown));
		assertTrue(browser.findViewById(R.id.filter_toggle).isShown());
		// Back from the drill-down returns to the organization list instead of closing the screen.
		browser.onBackPressed();
		assertEquals(List.of("Acme", "Globex"), awaitRows(browser, shown));

		tabs.check(tabs.getChildAt(0).getId());
		awaitRows(browser, shown);
		// Row 3 of the last-name list is "bob Young", whose id is p2.
		Intent profile = tap(browser, 3);
		assertEquals(PROFILE, profile.getComponent().getClassName());
		assertEquals("p2", profile.getStringExtra("presenterID"));
		// Back at the top level finishes the activity.
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void searchKeepsTheEventsExclusionAndNarrowsToTheScheduleCodes() throws Exception {
		// Under event "1526", presenter "30350" is linked to s1 yet never listed, and "p5" has no
		// presentation and is not listed either.
		storeEvent("1526");
		PresentationRepository presentations = new PresentationRepository(EventScribeApplication.getAppContext(),
				HomeScreenContext.forEvent("1526"));
		for (String[] row : new String[][] {{"s1", "Advanced", "Talk", "p1@@@30350"}, {"s2", "Beginner", "Talk", "p2"},
				{"s3", "Advanced", "Lab", "p3"}}) {
			Presentation presentation = new Presentation();
			presentation.setId(row[0]);
			presentation.setAppEventID("1526");
			presentation.setScheduleCode2(row[1]);
			presentation.setScheduleCodeApp(row[2]);
			presentation.setPresenterIDs(row[3]);
			presentations.save(presentation);
		}
		Activity all = Robolectric.buildActivity(PresenterSearchActivity.class).setup().get();
		// Sorted in binary order, so "bob Young" follows "Zoe Young".
		assertEquals(List.of("Al Brown", "Zoe Young", "bob Young"),
				awaitRows(all, new ListAdapter[1]).stream().sorted().toList());

		// scheduleCode2 carries two values joined by "@@@"; only s1 has an "Advanced" level
		// together with the "Talk" app code, and of its presenters only p1 is shown.
		Intent intent = new Intent().putExtra("scheduleCode2", "Advanced@@@Expert").putExtra("scheduleCodeApp", "Talk");
		Activity narrowed = Robolectric.buildActivity(PresenterSearchActivity.class, intent).setup().get();
		assertEquals(List.of("Zoe Young"), awaitRows(narrowed, new ListAdapter[1]));
		Intent profile = tap(narrowed, 0);
		assertEquals(PROFILE, profile.getComponent().getClassName());
		assertEquals("p1", profile.getStringExtra("presenterID"));
		// The schedule-code extra is passed on to the profile screen.
		assertEquals("Advanced@@@Expert", profile.getStringExtra("scheduleCode2"));
	}
}
