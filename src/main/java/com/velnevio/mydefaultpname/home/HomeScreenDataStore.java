/*
 * Gives DaoRepository the ORMLite DAO of the HomeScreenIcon table, fetched once in the
 * constructor, and the name of its generated key column.
 */
package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored widget icons.
 */
public final class HomeScreenDataStore extends DaoRepository<HomeScreenIcon, Integer> {

	private final Dao<HomeScreenIcon, Integer> dao;

	public HomeScreenDataStore(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(HomeScreenIcon.class);
	}

	@Override
	protected Dao<HomeScreenIcon, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match the column of HomeScreenIcon's generated id field.
		return "id";
	}
}
