package com.velnevio.mydefaultpname.bitly;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.RequestParams;

/**
 * The stored short links, one per event, data type and data id.
 */
public final class BitlyRepository extends DaoRepository<BitlyData, Integer> {

	private final Dao<BitlyData, Integer> dao;

	public BitlyRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(BitlyData.class);
	}

	/** The stored link of the item, or null. */
	public BitlyData findLink(String appEventId, String dataType, String dataId) {
		RequestParams params = new RequestParams();
		// The names must match BitlyData's column names.
		params.addEquals("appEventID", appEventId);
		params.addEquals("dataType", dataType);
		params.addEquals("dataId", dataId);
		// If several rows match, only the first is returned.
		return findFirst(params);
	}

	/** Stores the link in place of the item's stored one. */
	public synchronized void store(BitlyData link) {
		BitlyData stored = findLink(link.getAppEventID(), link.getDataType(), link.getDataId());
		if (stored != null) {
			// Taking the stored id makes update replace that row instead of adding a second one.
			link.setId(stored.getId());
			update(link);
		} else {
			create(link);
		}
	}

	@Override
	protected Dao<BitlyData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "id";
	}
}
