/*
 * Supplies the DaoRepository base with the ORMLite DAO for StickyBanners sets, keyed by Integer,
 * and "id" as the column that identifies them.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sticky banner sets.
 */
public final class StickyBannersRepository extends DaoRepository<StickyBanners, Integer> {

	private final Dao<StickyBanners, Integer> dao;

	public StickyBannersRepository(Context context) {
		super(context);
		// Looked up once per repository and reused by each getDao call.
		dao = getDatabaseHelper().getDao(StickyBanners.class);
	}

	@Override
	protected Dao<StickyBanners, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
