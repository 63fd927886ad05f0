/*
 * A repository for Subwidget rows: it fetches the ORMLite DAO once in the constructor, then hands
 * it and the "id" column to DaoRepository's shared queries.
 */
package com.velnevio.mydefaultpname.tiles;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored subwidgets of tile rows.
 */
public final class TileStore extends DaoRepository<Subwidget, Integer> {

	private final Dao<Subwidget, Integer> dao;

	public TileStore(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(Subwidget.class);
	}

	@Override
	protected Dao<Subwidget, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match Subwidget's generated id column.
		return "id";
	}
}
