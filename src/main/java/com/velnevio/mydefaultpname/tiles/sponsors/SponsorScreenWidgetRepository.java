/*
 * A repository for SponsorScreenWidget rows: it fetches the ORMLite DAO once in the constructor,
 * then gives DaoRepository that DAO and "id" as the key column.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored sponsor screen widgets.
 */
public final class SponsorScreenWidgetRepository extends DaoRepository<SponsorScreenWidget, Integer> {

	private final Dao<SponsorScreenWidget, Integer> dao;

	public SponsorScreenWidgetRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(SponsorScreenWidget.class);
	}

	@Override
	protected Dao<SponsorScreenWidget, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Must match SponsorScreenWidget's generated id column.
		return "id";
	}
}
