/*
 * Tests AttendeeQuery built over an AttendeeDao for event E1, with an optional filter text. Setup
 * stores five attendees: two plain E1 attendees, a deleted one, one with an empty first name, and
 * one in E2. The tests check that only the two plain E1 attendees are ever returned, ordered by
 * last name regardless of case. They also check that the filter matches company, city or name, and
 * that loading twice gives the same list.
 */
package com.velnevio.mydefaultpname.attendees;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.query.AttendeeQuery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeeQueryTest {

	private AttendeeDao dao;

	@Before
	public void storeAttendees() {
		dao = new AttendeeDao(EventScribeApplication.getAppContext());
		store("1", "E1", "Ada", "Zimmer", "Acme", "Boston", "Active");
		store("2", "E1", "Bob", "adams", "Globex", "Paris", "Active");
		store("3", "E1", "Cy", "Miller", "Initech", "Austin", "Deleted");
		// An empty first name; the tests below expect this row in no result.
		store("4", "E1", "", "Nameless", "Acme", "Boston", "Active");
		store("5", "E2", "Dee", "Baker", "Acme", "Boston", "Active");
	}

	private void store(String id, String event, String first, String last, String company, String city, String status) {
		AttendeeData attendee = new AttendeeData();
		attendee.setAttendeeID(id);
		attendee.setAppEventID(event);
		attendee.setFirstName(first);
		attendee.setLastName(last);
		attendee.setCompany(company);
		attendee.setCity(city);
		attendee.setStatus(status);
		attendee.setBookmarked("0");
		dao.save(attendee);
	}

	private static List<String> lastNames(List<AttendeeData> attendees) {
		List<String> names = new ArrayList<>();
		for (AttendeeData attendee : attendees) {
			names.add(attendee.getLastName());
		}
		return names;
	}

	private AttendeeQuery query(String filter) {
		return new AttendeeQuery.Builder().repository(dao).appEventId("E1").filter(filter).build();
	}

	@Test
	public void listsTheEventsAttendeesByLastNameIgnoringCase() {
		// A null filter still drops Miller (Deleted), Nameless (empty first name) and Baker (E2),
		// and "adams" sorts before "Zimmer" because case is ignored.
		assertEquals(List.of("adams", "Zimmer"), lastNames(query(null).load()));
	}

	@Test
	public void filterMatchesAnyOfItsColumns() {
		// "cme" matches the company Acme; Nameless is also at Acme but stays out, "Pari" matches
		// the city Paris, and "dam" matches the last name adams.
		assertEquals(List.of("Zimmer"), lastNames(query("cme").load()));
		assertEquals(List.of("adams"), lastNames(query("Pari").load()));
		assertEquals(List.of("adams"), lastNames(query("dam").load()));
	}

	@Test
	public void deletedAndNamelessAttendeesStayOutWhateverTheFilter() {
		// "Mill" matches only the deleted attendee, and "Nameless" only the attendee without a
		// first name, so both results are empty.
		assertEquals(List.of(), lastNames(query("Mill").load()));
		assertEquals(List.of(), lastNames(query("Nameless").load()));
	}

	@Test
	public void secondLoadRebuildsTheSameQuery() {
		// "o" matches Bob, Globex and Boston, so both remaining attendees match.
		AttendeeQuery query = query("o");
		List<String> first = lastNames(query.load());
		assertEquals(List.of("adams", "Zimmer"), first);
		assertEquals(first, lastNames(query.load()));
	}
}
