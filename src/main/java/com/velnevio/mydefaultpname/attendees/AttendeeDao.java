/*
 * Gives DaoRepository the ORMLite DAO for AttendeeData, fetched once after super(context), keyed
 * by the string column "attendeeID".
 */
package com.velnevio.mydefaultpname.attendees;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

public final class AttendeeDao extends DaoRepository<AttendeeData, String> {

	private final Dao<AttendeeData, String> dao;

	public AttendeeDao(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(AttendeeData.class);
	}

	@Override
	protected Dao<AttendeeData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "attendeeID";
	}
}
