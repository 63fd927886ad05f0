/*
 * Repository for banner rows that gives the shared base class ORMLite's DAO for BannerData and
 * adds bulk operations. deleteAll removes every row, and replaceAll hands the given banners to a
 * BannerBatchTask run through callBatchTasks.
 */
package com.velnevio.mydefaultpname.banners;

import android.content.Context;

import com.velnevio.mydefaultpname.query.DaoRepository;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class BannerDao extends DaoRepository<BannerData, Integer> {

	Dao<BannerData, Integer> dao = null;

	public BannerDao(Context context) {
		super(context);

		dao = getDatabaseHelper().getDao(BannerData.class);
	}

	public final void replaceAll(final Iterable<BannerData> all) throws SQLException {
		try {
			dao.callBatchTasks(new BannerBatchTask(this, all));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	public final void deleteAll() throws SQLException {
		dao.deleteBuilder().delete();
	}

	@Override
	protected final Dao<BannerData, Integer> getDao() {
		return dao;
	}

	@Override
	protected final String getIdColumnName() {
		return "id";
	}

}
