package com.velnevio.mydefaultpname.query;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Base of every repository: reads through {@link RequestParams}, writes single rows. The shared
 * {@link DatabaseManager} stays open for the whole application, so close() releases nothing.
 */
public abstract class DaoRepository<T, ID> {

	private final DatabaseManager databaseHelper;

	protected DaoRepository(Context context) {
		databaseHelper = DatabaseManager.getInstance(context);
	}

	protected final DatabaseManager getDatabaseHelper() {
		return databaseHelper;
	}

	protected abstract Dao<T, ID> getDao();

	protected abstract String getIdColumnName();

	/**
	 * Every SQLException becomes an IllegalStateException, so callers catch nothing checked.
	 */
	public List<T> find(RequestParams params) {
		try {
			return params.applyTo(getDao().queryBuilder()).query();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first row that matches, or null. */
	public T findFirst(RequestParams params) {
		try {
			return params.applyTo(getDao().queryBuilder()).queryForFirst();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void create(T item) {
		try {
			getDao().create(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * ORMLite updates, deletes and refreshes by the item's id, so the id must be set.
	 */
	public void update(T item) {
		try {
			getDao().update(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates the row, or updates it when its id is stored already. */
	public void save(T item) {
		try {
			getDao().createOrUpdate(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void delete(T item) {
		try {
			getDao().delete(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void refresh(T item) {
		try {
			getDao().refresh(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void close() {
	}
}
