/*
 * Gives DaoRepository its TileRow DAO and id column; the DAO is looked up once per instance from
 * the DatabaseManager singleton and reused by every getDao call.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.j256.ormlite.dao.Dao;

/**
 * Repository for {@link TileRow} records.
 */
public final class TileRowRepository extends DaoRepository<TileRow, Integer> {

	Dao<TileRow, Integer> dao;

	public TileRowRepository(Context context) {
		super(context);
		dao = DatabaseManager.getInstance(context).getDao(
				TileRow.class);
	}

	@Override
	protected Dao<TileRow, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
