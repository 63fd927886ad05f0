/*
 * Saves five presentations and checks queryPresentationsForPresenter, which picks one event's
 * presentations whose presenter list names a given presenter id, orders them by the ORDER BY text
 * it is passed, and can narrow them by title text and by exact field values.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PresentationsForPresenterTest {

	private PresentationRepository repository;

	/**
	 * Every query asks for presenter "p1", ordered by start time, then by sorting title ignoring
	 * case.
	 */
	private List<String> ids(String filterText, Map<String, String> fields) throws SQLException {
		return repository.queryPresentationsForPresenter("p1", filterText, fields,
				"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE").stream().map(Presentation::getId).toList();
	}

	@Test
	public void ownInTimeThenTitleOrderNarrowedByTextAndFields() throws SQLException {
		repository = new PresentationRepository(EventScribeApplication.getAppContext(), HomeScreenContext.forEvent("E1"));
		for (String[] row : new String[][] {{"a", "E1", "p1@@@p2", "200", "Zebra", "Bio"},
				{"b", "E1", "p1", "100", "zz", "Bio"}, {"c", "E1", "p2@@@p1", "200", "apple", "Chem"},
				{"d", "E1", "p10", "50", "Atom", "Bio"}, {"e", "E2", "p1", "10", "Other", "Bio"}}) {
			Presentation presentation = new Presentation();
			presentation.setId(row[0]);
			presentation.setAppEventID(row[1]);
			presentation.setPresenterIDs(row[2]);
			presentation.setPresentationTimeStartUNIX(Long.parseLong(row[3]));
			presentation.setTitle(row[4]);
			presentation.setTitleSorting(row[4]);
			presentation.setTrack(row[5]);
			repository.save(presentation);
		}
		// "b" starts at 100; "c" and "a" share 200, and NOCASE puts "apple" before "Zebra".
		assertEquals(List.of("b", "c", "a"), ids(null, Map.of()));
		// The text filter matches the title "apple" from "APP" regardless of case.
		assertEquals(List.of("c"), ids("APP", Map.of()));
		// Empty text applies no text filter, and the field map keeps track "Bio", dropping "c"
		// (Chem).
		assertEquals(List.of("b", "a"), ids("", Map.of("track", "Bio")));
	}
}
