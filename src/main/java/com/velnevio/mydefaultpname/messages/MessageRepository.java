/*
 * Backs the DaoRepository base with the message table: the DAO is fetched once at construction and
 * handed back by the overrides.
 */
package com.velnevio.mydefaultpname.messages;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.query.DaoRepository;

/**
 * The stored messages.
 */
public final class MessageRepository extends DaoRepository<MessageData, Integer> {

	private final Dao<MessageData, Integer> dao;

	public MessageRepository(Context context) {
		super(context);
		dao = getDatabaseHelper().getDao(MessageData.class);
	}

	@Override
	protected Dao<MessageData, Integer> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// The column of MessageData's generated id, named after its field.
		return "id";
	}
}
