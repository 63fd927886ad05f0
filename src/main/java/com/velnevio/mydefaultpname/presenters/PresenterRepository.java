package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.RequestParams;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PresenterRepository extends DaoRepository<Presenter, String> {

	/** The columns a speaker search matches the search text against. */
	public static final String[] searchFields = {
		"presenterFullName2", "presenterFirstName", "presenterLastName", "presenterOrganization", "presenterPosition",
	};

	private final Dao<Presenter, String> dao;

	/** The conference is the event the screen shows; the queries name the event themselves. */
	public PresenterRepository(Context context, HomeScreenContext conference) {
		super(context);
		dao = getDatabaseHelper().getDao(Presenter.class);
	}

	public PresenterList queryPresenters(RequestParams params) {
		return new PresenterList(find(params));
	}

	/**
	 * The presenters of the params who present at least one of the presentations whose schedule
	 * codes are among the given ones (see PresentationRepository.queryPresentationsForSchedule).
	 */
	public PresenterList queryPresentersForSchedule(RequestParams params, PresentationRepository presentations,
			Map<String, String> scheduleCodes) {
		// A set, since one presenter may present several of the presentations.
		Set<String> presenterIds = new HashSet<>();
		try {
			for (Presentation presentation : presentations.queryPresentationsForSchedule(scheduleCodes)) {
				if (presentation.getPresenterIDs() != null) {
					// The split takes the separator as a regular expression. Presentations without
					// presenter IDs add nothing.
					presenterIds.addAll(Arrays.asList(presentation.getPresenterIDs().split(PresentationRepository.MULTI_VALUE_SEPARATOR)));
				}
			}
		} catch (SQLException e) {
			// Rethrown unchecked, like every read in DaoRepository.
			throw new IllegalStateException(e);
		}
		// The result keeps the order of find(params), not the schedule's order. The filtering is
		// done in memory after loading every row the params match.
		PresenterList presenters = new PresenterList(new ArrayList<Presenter>());
		for (Presenter presenter : find(params)) {
			if (presenterIds.contains(presenter.getId())) {
				presenters.add(presenter);
			}
		}
		return presenters;
	}

	/** The presenter of the id, or null. */
	public Presenter getPresenter(String presenterId) {
		try {
			// ORMLite returns null when no row has the id.
			return dao.queryForId(presenterId);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void updatePresenter(Presenter presenter) {
		// Writes every column of the row with the presenter's id, so the object must hold the full
		// row and not a column subset.
		update(presenter);
	}

	@Override
	protected Dao<Presenter, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "presenterID";
	}
}
