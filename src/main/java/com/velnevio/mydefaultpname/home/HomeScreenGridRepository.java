package com.velnevio.mydefaultpname.home;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored home screen grids; read them with find / findFirst by appEventID, gridType and grabBagWidgetId.
 */
public final class HomeScreenGridRepository extends DaoRepository<HomeScreenGrid, Integer> {

	private final Dao<HomeScreenGrid, Integer> dao;

	public HomeScreenGridRepository(Context context) {
		super(context);
		// There is one DAO per repository. The callers here close the repository right after
		// reading from it.
		dao = getDatabaseHelper().getDao(HomeScreenGrid.class);
	}

	@Override
	protected Dao<HomeScreenGrid, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// This is the generated key column that HomeScreenGrid's id field declares.
		return "id";
	}
}
