/*
 * A repository for SponsorScreen rows: it fetches the ORMLite DAO once in the constructor, then
 * gives DaoRepository that DAO and "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sponsor screens.
 */
public final class SponsorScreenRepository extends DaoRepository<SponsorScreen, Integer> {

	private final Dao<SponsorScreen, Integer> dao;

	public SponsorScreenRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(SponsorScreen.class);
	}

	@Override
	protected Dao<SponsorScreen, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match SponsorScreen's generated id column.
		return "id";
	}
}
