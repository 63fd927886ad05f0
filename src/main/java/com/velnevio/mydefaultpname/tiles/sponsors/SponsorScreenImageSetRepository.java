/*
 * A repository for SponsorScreenImageSet rows: it fetches the ORMLite DAO once in the constructor,
 * then gives DaoRepository that DAO and "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sponsor screen image sets.
 */
public final class SponsorScreenImageSetRepository extends DaoRepository<SponsorScreenImageSet, Integer> {

	private final Dao<SponsorScreenImageSet, Integer> dao;

	public SponsorScreenImageSetRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(SponsorScreenImageSet.class);
	}

	@Override
	protected Dao<SponsorScreenImageSet, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match SponsorScreenImageSet's generated id column.
		return "id";
	}
}
