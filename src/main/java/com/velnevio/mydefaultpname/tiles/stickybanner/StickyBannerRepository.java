/*
 * Supplies the DaoRepository base with the ORMLite DAO for StickyBanner rows, keyed by Integer,
 * and "id" as the column that identifies them.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sticky banners.
 */
public final class StickyBannerRepository extends DaoRepository<StickyBanner, Integer> {

	private final Dao<StickyBanner, Integer> dao;

	public StickyBannerRepository(Context context) {
		super(context);
		// Fetched once per repository; each getDao call returns this same instance.
		dao = getDatabaseHelper().getDao(StickyBanner.class);
	}

	@Override
	protected Dao<StickyBanner, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
