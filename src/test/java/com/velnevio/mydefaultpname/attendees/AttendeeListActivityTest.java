/*
 * Opens the attendee list through Navigator2 and checks which rows it shows. Setup stores four
 * attendees and marks E1 as the loaded event; three of them belong to E1 and two of those are
 * bookmarked. rows() idles the main looper, lays out the RecyclerView and reads each child's two
 * text lines. The first test checks the sort, the search box and the bookmark toggle. The second
 * checks that the search text and its filtering survive a recreate.
 */
package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeeListActivityTest {

	@Before
	public void storeAttendees() {
		// The list filters in an AsyncTask: run it on the calling thread, its result on idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
		AttendeeDao dao = new AttendeeDao(EventScribeApplication.getAppContext());
		// Ada and Bob are bookmarked ("1") and Cy is not; Dee belongs to E2 and never shows.
		store(dao, "1", "E1", "Ada", "Zimmer", "Acme", "1");
		store(dao, "2", "E1", "Bob", "adams", "Globex", "1");
		store(dao, "3", "E1", "Cy", "Miller", "Acme", "0");
		store(dao, "4", "E2", "Dee", "Baker", "Acme", "1");
	}

	private static void store(AttendeeDao dao, String id, String event, String first, String last, String company,
			String bookmarked) {
		AttendeeData attendee = new AttendeeData();
		attendee.setAttendeeID(id);
		attendee.setAppEventID(event);
		attendee.setFirstName(first);
		attendee.setLastName(last);
		attendee.setCompany(company);
		attendee.setBookmarked(bookmarked);
		attendee.setStatus("Active");
		dao.save(attendee);
	}

	/** The rows the list shows, "first last / company". */
	private static List<String> rows(Activity screen) {
		// Idles first, so filter results posted to the main thread reach the adapter before the
		// rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = screen.findViewById(R.id.recycler_list);
		// RecyclerView only attaches child views after measure and layout, so a fixed 480 by 2000
		// size is given; only rows that fit are counted.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
					+ ((TextView) row.findViewById(android.R.id.text2)).getText());
		}
		return rows;
	}

	private static ActivityController<AttendeeListActivity> openFromMenu() {
		// A plain Activity acts as the caller, so the intent Navigator2 starts can be captured
		// from its shadow.
		Activity menu = Robolectric.buildActivity(Activity.class).setup().get();
		Navigator2.openAttendees(menu);
		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(AttendeeListActivity.class.getName(), started.getComponent().getClassName());
		// The screen is built from the captured intent, so it gets exactly the extras Navigator2
		// put in.
		return Robolectric.buildActivity(AttendeeListActivity.class, started).setup();
	}

	@Test
	public void opensTheEventsAttendeesByLastNameNarrowedByTextAndBookmarks() {
		AttendeeListActivity screen = openFromMenu().get();
		// The sort ignores case: a case-sensitive order would put Miller and Zimmer before
		// "adams".
		assertEquals(List.of("Bob adams / Globex", "Cy Miller / Acme", "Ada Zimmer / Acme"), rows(screen));

		EditText search = screen.findViewById(R.id.search_box);
		search.setText("acme");
		// "acme" matches the company Acme regardless of case, so Bob at Globex drops out.
		assertEquals(List.of("Cy Miller / Acme", "Ada Zimmer / Acme"), rows(screen));

		View bookmark = screen.findViewById(R.id.bookmark_filter);
		bookmark.performClick();
		// With "acme" still typed, the bookmark filter keeps only Ada, the sole bookmarked Acme
		// attendee in E1.
		assertEquals(List.of("Ada Zimmer / Acme"), rows(screen));
		search.setText("");
		// With the text cleared and bookmarks still on, both bookmarked E1 attendees show.
		assertEquals(List.of("Bob adams / Globex", "Ada Zimmer / Acme"), rows(screen));
		bookmark.performClick();
		// A second click turns the bookmark filter off, so all three E1 attendees return.
		assertEquals(3, rows(screen).size());
	}

	@Test
	public void keepsTheSearchTextAcrossARestart() {
		ActivityController<AttendeeListActivity> controller = openFromMenu();
		((EditText) controller.get().findViewById(R.id.search_box)).setText("glo");
		// Idles so the filter has run before the activity is recreated.
		shadowOf(Looper.getMainLooper()).idle();

		AttendeeListActivity restarted = controller.recreate().get();
		assertEquals("glo", ((EditText) restarted.findViewById(R.id.search_box)).getText().toString());
		// "glo" matches only Globex.
		assertEquals(List.of("Bob adams / Globex"), rows(restarted));
		((EditText) restarted.findViewById(R.id.search_box)).setText("");
		assertEquals(3, rows(restarted).size());
	}
}
