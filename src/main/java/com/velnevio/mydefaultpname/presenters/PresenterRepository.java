package com.velnevio.mydefaultpname.presenters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.RequestParams;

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

	@Override
	protected Dao<Presenter, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "presenterID";
	}
}
