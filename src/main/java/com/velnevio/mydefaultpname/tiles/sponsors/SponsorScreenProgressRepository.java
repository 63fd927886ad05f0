/*
 * A repository for SponsorScreenProgress rows: it fetches the ORMLite DAO once in the constructor,
 * then gives DaoRepository that DAO and "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sponsor screen progress rows.
 */
public final class SponsorScreenProgressRepository extends DaoRepository<SponsorScreenProgress, Integer> {

	private final Dao<SponsorScreenProgress, Integer> dao;

	public SponsorScreenProgressRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(SponsorScreenProgress.class);
	}

	@Override
	protected Dao<SponsorScreenProgress, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match SponsorScreenProgress's generated id column.
		return "id";
	}
}
