/*
 * Stores five presentations, four for event E1 and one for E2, and checks that a
 * PresentationRepository scoped to E1 lists track and course presentations and the distinct values
 * of a column. The @Before method writes the rows straight through the ORMLite DAO before the
 * repository is built, so every query sees them.
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.query.DatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PresentationRepositoryTest {

	private PresentationRepository repository;

	@Before
	public void storePresentations() throws SQLException {
		Dao<Presentation, String> dao = DatabaseManager.getInstance(EventScribeApplication.getAppContext())
			.getDao(Presentation.class);
		// Level values can hold several entries joined by "@@@".
		store(dao, "1", "E1", "beta", "Course B", "Beginner (<1 year)@@@Advanced");
		store(dao, "2", "E1", "Alpha", null, "Advanced");
		// An empty track and a blank level show which empty values the queries drop and which they
		// keep.
		store(dao, "3", "E1", "", "Course A", " ");
		store(dao, "4", "E1", null, "", "Expert@@@Beginner (<1 year)");
		// A different event; its "Aardvark" and "Course 0" would sort first if the event scope
		// were ignored.
		store(dao, "5", "E2", "Aardvark", "Course 0", "Other");
		repository = new PresentationRepository(EventScribeApplication.getAppContext(), HomeScreenContext.forEvent("E1"));
	}

	private static void store(Dao<Presentation, String> dao, String id, String event, String track, String course,
			String level) throws SQLException {
		Presentation presentation = new Presentation();
		presentation.setId(id);
		presentation.setAppEventID(event);
		presentation.setTrack(track);
		presentation.setCourseName(course);
		presentation.setScheduleCode2(level);
		dao.create(presentation);
	}

	private static List<String> ids(List<Presentation> presentations) {
		List<String> ids = new ArrayList<>();
		for (Presentation presentation : presentations) {
			ids.add(presentation.getId());
		}
		return ids;
	}

	@Test
	public void tracksAndCoursesAreTheEventsPresentationsWithOneInNameOrder() throws SQLException {
		// Of the tracks "beta", "Alpha", "" and null only the non-empty ones appear, "Alpha" (2)
		// before "beta" (1); the courses "Course A" (3) and "Course B" (1) likewise, with null and
		// "" skipped.
		assertEquals(List.of("2", "1"), ids(repository.getTrackPresentations()));
		assertEquals(List.of("3", "1"), ids(repository.getCoursePresentations()));
	}

	@Test
	public void fieldValuesAreDistinctSortedAndSplitWhenMultiField() throws SQLException {
		assertEquals(List.of(" ", "Advanced", "Beginner (<1 year)@@@Advanced", "Expert@@@Beginner (<1 year)"),
			repository.getFieldValues("scheduleCode2", false));
		// With splitting on, "Beginner (<1 year)@@@Advanced" and "Expert@@@Beginner (<1 year)"
		// break into pieces and the repeated "Advanced" and "Beginner (<1 year)" collapse, giving
		// four values; the blank " " stays and sorts first.
		assertEquals(List.of(" ", "Advanced", "Beginner (<1 year)", "Expert"),
			repository.getFieldValues("scheduleCode2", true));
		// For the track column the null drops out, but the empty string is kept as a value.
		assertEquals(List.of("", "Alpha", "beta"), repository.getFieldValues("track", false));
		try {
			// A field name carrying extra SQL makes the call throw SQLException; the catch then
			// reloads the track presentations to show the table still holds its rows.
			repository.getFieldValues("track; DROP TABLE presentation", false);
			fail();
		} catch (SQLException expected) {
			assertEquals(List.of("2", "1"), ids(repository.getTrackPresentations()));
		}
	}
}
