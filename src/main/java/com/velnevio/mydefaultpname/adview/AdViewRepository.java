/*
 * Gives DaoRepository the ORMLite DAO for AdView, fetched once after super(context), and names
 * "id", AdView's generated key, as the id column.
 */
package com.velnevio.mydefaultpname.adview;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored ads of adView widgets.
 */
public final class AdViewRepository extends DaoRepository<AdView, Integer> {

	private final Dao<AdView, Integer> dao;

	public AdViewRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(AdView.class);
	}

	@Override
	protected Dao<AdView, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
