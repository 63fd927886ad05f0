package com.velnevio.mydefaultpname.booths;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The exhibitor booths of events.
 */
public final class BoothDataSource extends DaoRepository<BoothData, String> {

	private final Dao<BoothData, String> dao;

	public BoothDataSource(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(BoothData.class);
	}

	/**
	 * The distinct non-empty booth names of the booths the params select, by name ignoring case;
	 * with a name filter, only the names that contain it. The params are completed with these
	 * conditions, the name column and the order.
	 */
	public List<String> findNames(RequestParams params, String nameFilter) throws SQLException {
		// A null or empty filter adds no name condition. The caller's params are changed in place,
		// so they should not be reused for another query.
		if (StringUtils.isNotEmpty(nameFilter)) {
			params.addLike("boothName", nameFilter);
		}
		params.addNotEquals("boothName", "");
		params.setColumns("boothName");
		// NOCASE sorts "apple" before "Banana".
		params.orderBy("boothName COLLATE NOCASE");
		// With only boothName selected, each name comes once, and the returned booths have only
		// the name filled.
		params.setDistinct();
		List<String> names = new ArrayList<>();
		for (BoothData booth : params.applyTo(dao.queryBuilder()).query()) {
			names.add(booth.getBoothName());
		}
		return names;
	}

	@Override
	protected Dao<BoothData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "boothID";
	}
}
