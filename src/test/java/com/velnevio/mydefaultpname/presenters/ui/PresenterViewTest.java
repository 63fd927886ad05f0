/*
 * Drives the presenter profile screen under Robolectric. It stores an event config, an account,
 * two presenters and three presentations, launches PresenterView for "p1" and checks the header
 * fields, the presentation list, the configured add-contact button, sharing and opening a
 * presentation. The presentation list fills asynchronously, so the test polls the main looper
 * before reading it. A second launch for "p2" checks the country line against a different country
 * value.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresenterViewTest {

	/**
	 * Returns null for a view that is not shown, so hidden fields can be asserted with
	 * assertEquals(null, ...).
	 */
	private static String text(PresenterView view, int id) {
		TextView textView = view.findViewById(id);
		return textView.isShown() ? textView.getText().toString() : null;
	}

	@Test
	public void profileShowsHeaderAndPresentationsAddsTheContactOnceSharesAndOpensAPresentation() throws Exception {
		AppInfo app = new AppInfo();
		app.setEventID("E1");
		// presenterJson is itself a JSON string holding a button list; its single "Add contact"
		// button with action "39" is the view found first in secondary_menu_icons.
		app.setConfigJson("{homeScreenVersion: 2, supressSharing: true, eventJson: {boostSettings: {phoneDisplayRule: 'all'}},"
				+ " presenterJson: '{\"buttons\": [{\"title\": \"Add contact\", \"action\": \"39\"}]}'}");
		DatabaseManager database = DatabaseManager.getInstance(EventScribeApplication.getAppContext());
		database.getDao(AppInfo.class).create(app);
		Account account = new Account();
		account.setAccountEventID("E1");
		database.getDao(Account.class).create(account);
		// Marks E1 as the loaded event, matching the stored config, account and rows.
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
		PresenterRepository presenters = new PresenterRepository(EventScribeApplication.getAppContext(), null);
		for (String[] row : new String[][] {{"p1", "Ann", "Lee", "US"}, {"p2", "Bo", "Kim", "Canada"}}) {
			Presenter presenter = new Presenter();
			presenter.setId(row[0]);
			presenter.setAppEventID("E1");
			presenter.setFirstName(row[1]);
			presenter.setLastName(row[2]);
			presenter.setPresenterFullName(row[1] + " " + row[2]);
			presenter.setPresenterPosition("CTO");
			presenter.setPresenterOrganization("Acme");
			presenter.setCity("Austin");
			presenter.setState("TX");
			presenter.setCountry(row[3]);
			presenter.setTwitterHandle("ann");
			presenter.setPresenterBiography("<b>Bio</b>");
			presenter.setCellPhone("555-1");
			presenters.save(presenter);
		}
		PresentationRepository presentations = new PresentationRepository(EventScribeApplication.getAppContext(),
				HomeScreenContext.forEvent("E1"));
		// p1 presents "Later" (200) alone and "Keynote" (100) together with p2; "Other" belongs
		// only to p2.
		for (String[] row : new String[][] {{"t2", "Later", "200", "p1"}, {"t1", "Keynote", "100", "p2@@@p1"}, {"t3", "Other", "50", "p2"}}) {
			Presentation presentation = new Presentation();
			presentation.setId(row[0]);
			presentation.setAppEventID("E1");
			presentation.setTitle(row[1]);
			presentation.setPresentationTimeStartUNIX(Long.parseLong(row[2]));
			presentation.setPresenterIDs(row[3]);
			presentations.save(presentation);
		}

		PresenterView view = Robolectric.buildActivity(PresenterView.class, new Intent().putExtra("presenterID", "p1"))
				.setup().get();
		// The twitter handle gains a leading "@", and city and state are joined as "Austin, TX".
		assertEquals(List.of("Ann Lee", "CTO", "Acme", "Austin, TX", "@ann"), List.of(text(view, R.id.name),
				text(view, R.id.position), text(view, R.id.organization), text(view, R.id.city_state_tv),
				text(view, R.id.twitter_handler_tv)));
		// With country "US" the country line is hidden, while p2's "Canada" is shown at the end.
		assertEquals(null, text(view, R.id.country_tv));
		ListView list = view.findViewById(android.R.id.list);
		// Polls up to 1000 times, 10 ms apart, idling the main looper until the adapter is set,
		// which bounds the wait at about 10 s.
		for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The adapter has three entries; positions 1 and 2 hold p1's presentations in start-time
		// order, "Keynote" (100) before "Later" (200), and p2's "Other" is absent.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Keynote", ((Presentation) list.getAdapter().getItem(1)).getTitle());
		assertEquals("Later", ((Presentation) list.getAdapter().getItem(2)).getTitle());

		View addContact = view.<ViewGroup>findViewById(R.id.secondary_menu_icons).getChildAt(0);
		addContact.performClick();
		// The first tap records three content-provider operations under the contacts authority.
		assertEquals("Contact Added", ShadowToast.getTextOfLatestToast());
		List<ContentProviderOperation> operations = shadowOf(view.getContentResolver())
				.getContentProviderOperations(ContactsContract.AUTHORITY);
		assertEquals(3, operations.size());
		// A second tap only shows the already-added toast and records no further operations.
		addContact.performClick();
		assertEquals("Contact has already been added.", ShadowToast.getTextOfLatestToast());
		assertEquals(3, operations.size());
		// The added flag is stored, since a fresh read from the repository reports it.
		assertTrue(presenters.getPresenter("p1").hasBeenAddedToContacts());

		Menu menu = shadowOf(view).getOptionsMenu();
		// Share starts a chooser wrapping an ACTION_SEND whose text is the name, position and
		// organization joined by ", ".
		assertTrue(view.onOptionsItemSelected(menu.findItem(R.id.share)));
		Intent chooser = shadowOf(view).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Ann Lee, CTO, Acme", send.getStringExtra(Intent.EXTRA_TEXT));

		// Clicking position 1 opens "Keynote" with the action package name + ".PRESENTATION" and
		// its id in "presentationID".
		list.performItemClick(null, 1, 0);
		Intent opened = shadowOf(view).getNextStartedActivity();
		assertEquals(view.getPackageName() + ".PRESENTATION", opened.getAction());
		assertEquals("t1", opened.getStringExtra("presentationID"));

		PresenterView other = Robolectric.buildActivity(PresenterView.class, new Intent().putExtra("presenterID", "p2"))
				.setup().get();
		assertEquals("Canada", text(other, R.id.country_tv));
	}
}
