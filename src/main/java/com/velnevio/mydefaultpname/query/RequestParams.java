package com.velnevio.mydefaultpname.query;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The conditions, columns and order of one repository read. Equals, not-equals and like
 * conditions must all hold; the or-like conditions form one group of which any may hold. Every
 * value reaches SQLite as a bound argument.
 */
public final class RequestParams {

	/**
	 * Each entry is {operator, column, value}.
	 */
	private final List<String[]> conditions = new ArrayList<>();
	private final List<String[]> orLikes = new ArrayList<>();
	private String[] columns;
	private String orderBy;
	private boolean distinct;

	public void addEquals(String column, String value) {
		conditions.add(new String[] {"=", column, value});
	}

	public void addNotEquals(String column, String value) {
		conditions.add(new String[] {"<>", column, value});
	}

	public void addLike(String column, String value) {
		conditions.add(new String[] {"LIKE", column, value});
	}

	public RequestParams addOrLike(String column, String value) {
		orLikes.add(new String[] {"LIKE", column, value});
		return this;
	}

	public void setColumns(String... columns) {
		this.columns = columns;
	}

	/** A raw ORDER BY clause, such as "lastName COLLATE NOCASE". */
	public void orderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public void setDistinct() {
		distinct = true;
	}

	public void clear() {
		conditions.clear();
		orLikes.clear();
		columns = null;
		orderBy = null;
		distinct = false;
	}

	/** Applies these parameters to an ORMLite query. */
	public <T, ID> QueryBuilder<T, ID> applyTo(QueryBuilder<T, ID> builder) throws SQLException {
		// Only these columns are filled in the returned objects; the others stay null.
		if (columns != null) {
			builder.selectColumns(columns);
		}
		if (distinct) {
			builder.distinct();
		}
		if (orderBy != null) {
			builder.orderByRaw(orderBy);
		}
		// No WHERE clause at all when there are no conditions.
		if (conditions.isEmpty() && orLikes.isEmpty()) {
			return builder;
		}
		Where<T, ID> where = builder.where();
		for (String[] condition : conditions) {
			append(where, condition);
		}
		for (String[] condition : orLikes) {
			append(where, condition);
		}
		// ORMLite's or(n) and and(n) combine the last n clauses, so the or-group must be folded
		// first. For example, with 2 equals and 3 or-likes, or(3) makes one clause and and(3) then
		// joins it with the two equals.
		if (!orLikes.isEmpty()) {
			where.or(orLikes.size());
		}
		// The +1 counts the folded or-group as one more clause.
		if (!conditions.isEmpty()) {
			where.and(conditions.size() + (orLikes.isEmpty() ? 0 : 1));
		}
		return builder;
	}

	private static void append(Where<?, ?> where, String[] condition) throws SQLException {
		String column = condition[1];
		String value = condition[2];
		// A SQL comparison with NULL never holds. So a null value becomes IS NULL for "=" and IS
		// NOT NULL for any other operator.
		if (value == null) {
			if ("=".equals(condition[0])) {
				where.isNull(column);
			} else {
				where.isNotNull(column);
			}
		} else if ("LIKE".equals(condition[0])) {
			where.like(column, new SelectArg("%" + value + "%"));
		} else if ("=".equals(condition[0])) {
			where.eq(column, new SelectArg(value));
		} else {
			where.ne(column, new SelectArg(value));
		}
	}
}
