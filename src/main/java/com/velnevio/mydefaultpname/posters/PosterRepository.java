package com.velnevio.mydefaultpname.posters;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads posters. Unlike a DaoRepository its read throws SQLException, which the screens catch.
 * A distinct read of some columns gives posters holding only those columns.
 */
public final class PosterRepository {

	private final Dao<PosterData, String> dao;

	public PosterRepository(Context context) {
		// The DAO comes from DatabaseManager, not from a DaoRepository's helper.
		dao = DatabaseManager.getInstance(context).getDao(PosterData.class);
	}

	public List<PosterData> find(RequestParams params) throws SQLException {
		// Each call starts a new builder, so the conditions of an earlier find never carry over.
		return params.applyTo(dao.queryBuilder()).query();
	}
}
