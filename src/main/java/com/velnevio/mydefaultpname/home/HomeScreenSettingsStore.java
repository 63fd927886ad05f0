/*
 * Gives DaoRepository the ORMLite DAO of the HomeScreenWidget table and its key column, so the
 * inherited queries read and write stored widgets.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored home screen widgets.
 */
public final class HomeScreenSettingsStore extends DaoRepository<HomeScreenWidget, Integer> {

	private final Dao<HomeScreenWidget, Integer> dao;

	public HomeScreenSettingsStore(Context context) {
		super(context);
		// Fetched once per repository; getDao returns this same instance on every call.
		dao = getDatabaseHelper().getDao(HomeScreenWidget.class);
	}

	@Override
	protected Dao<HomeScreenWidget, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
