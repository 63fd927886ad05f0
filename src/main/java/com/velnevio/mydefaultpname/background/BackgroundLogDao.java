/*
 * Gives the shared repository base class its ORMLite DAO for BackgroundLog rows, keyed by an
 * Integer in the id column. The DAO is fetched once from the database helper in the constructor.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;

import com.velnevio.mydefaultpname.query.DaoRepository;
import com.j256.ormlite.dao.Dao;

/**
 * A repository for the background log table.
 */
public final class BackgroundLogDao extends DaoRepository<BackgroundLog, Integer> {

	private Dao<BackgroundLog, Integer> dao = null;
	
	public BackgroundLogDao(Context context) {
		super(context);
		
		dao = getDatabaseHelper().getDao(BackgroundLog.class);
	}

	@Override
	protected final Dao<BackgroundLog, Integer> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumnName() {
		return "id";
	}
	
}
