/*
 * Stores four presenters across two events and runs SpeakersByLastName to check ordering and
 * search. Each query is built from a PresenterListQueryBuilder holding the repository, the event
 * id and the search text, and load maps the returned presenters to their full names so results
 * compare as plain strings.
 */
package com.velnevio.mydefaultpname.presenters;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.presenters.query.PresenterListQuery.PresenterListQueryBuilder;
import com.velnevio.mydefaultpname.presenters.query.SpeakersByLastName;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeakersByLastNameTest {

	private PresenterRepository repository;

	@Before
	public void storePresenters() {
		repository = new PresenterRepository(EventScribeApplication.getAppContext(), null);
		store("p1", "E1", "Zoe", "Young", "Zoe Young", "Acme Labs");
		store("p2", "E1", "bob", "Young", "bob Young", "Globex");
		store("p3", "E1", "Al", "Brown", "Al Brown", "Initech");
		// E2's "Abbot" would come first if the event were ignored.
		store("p4", "E2", "Cy", "Abbot", "Cy Abbot", "Acme Labs");
	}

	private void store(String id, String event, String first, String last, String full, String organization) {
		Presenter presenter = new Presenter();
		presenter.setId(id);
		presenter.setAppEventID(event);
		presenter.setFirstName(first);
		presenter.setLastName(last);
		presenter.setPresenterFullName(full);
		presenter.setPresenterOrganization(organization);
		presenter.setBookmarked("0");
		repository.save(presenter);
	}

	private List<String> load(String searchText) {
		List<String> names = new ArrayList<>();
		for (Presenter presenter : new SpeakersByLastName(new PresenterListQueryBuilder().setRepository(repository)
				.setEventId("E1").setSearchText(searchText)).load()) {
			names.add(presenter.getPresenterFullName());
		}
		return names;
	}

	@Test
	public void listsTheEventsSpeakersByLastNameThenFirstName() {
		// Brown precedes Young; within Young, "bob" comes before "Zoe" even though uppercase sorts
		// first in binary order, so first names compare without case.
		assertEquals(List.of("Al Brown", "bob Young", "Zoe Young"), load(""));
	}

	@Test
	public void searchTextMatchesNameOrOrganization() {
		// "Acme" matches the organization "Acme Labs" of p1 only; p4 shares it but is in E2.
		assertEquals(List.of("Zoe Young"), load("Acme"));
		// "oun" matches inside the last name "Young", and the results keep the last-name,
		// first-name order.
		assertEquals(List.of("bob Young", "Zoe Young"), load("oun"));
	}
}
