package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.query.DaoRepository;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The presentations of the conference's event. Its own reads throw SQLException, which the
 * screens catch.
 */
public final class PresentationRepository extends DaoRepository<Presentation, String> {

	/** Joins the values of a column that holds several, such as "Beginner@@@Advanced". */
	public static final String MULTI_VALUE_SEPARATOR = "@@@";

	private final Dao<Presentation, String> dao;
	private final String eventId;

	public PresentationRepository(Context context, HomeScreenContext conference) {
		super(context);
		dao = getDatabaseHelper().getDao(Presentation.class);
		// The event id is read once, when the repository is built.
		eventId = conference.getEventId();
	}

	/** The event's presentations that have a track, by track. */
	public List<Presentation> getTrackPresentations() throws SQLException {
		return withValue("track");
	}

	/** The event's presentations that have a course, by course name. */
	public List<Presentation> getCoursePresentations() throws SQLException {
		return withValue("courseName");
	}

	private List<Presentation> withValue(String column) throws SQLException {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", eventId);
		// Rows with no value or an empty value are left out.
		params.addNotEquals(column, null);
		params.addNotEquals(column, "");
		params.orderBy(column + " COLLATE NOCASE");
		return params.applyTo(dao.queryBuilder()).query();
	}

	/**
	 * The distinct values of the event's presentations in the given column, sorted, ignoring case.
	 * Blank values are kept; with multiField each value is split on {@link #MULTI_VALUE_SEPARATOR}
	 * first. A column the table does not have is an SQLException.
	 */
	public List<String> getFieldValues(String field, boolean multiField) throws SQLException {
		QueryBuilder<Presentation, String> builder = dao.queryBuilder();
		try {
			// selectColumns throws IllegalArgumentException for a column that Presentation has no
			// field for; it is rethrown so callers catch only SQLException.
			builder.selectColumns(field);
		} catch (IllegalArgumentException e) {
			throw new SQLException(e.getMessage(), e);
		}
		// The SelectArg leaves a placeholder, which queryRaw fills with eventId.
		builder.distinct().orderByRaw(field + " COLLATE NOCASE")
			.where().eq("appEventID", new SelectArg()).and().isNotNull(field);
		// The set drops values repeated across rows after the split, so "A@@@B" and "B" give A and
		// B.
		Set<String> values = new LinkedHashSet<>();
		for (String[] row : dao.queryRaw(builder.prepareStatementString(), eventId)) {
			if (multiField) {
				// split drops trailing empty strings, so "A@@@" gives only A.
				Collections.addAll(values, row[0].split(MULTI_VALUE_SEPARATOR));
			} else {
				values.add(row[0]);
			}
		}
		List<String> list = new ArrayList<>(values);
		if (multiField) {
			// Split values no longer follow the SQL order, so they are sorted again here; without
			// multiField the SQL order stands.
			Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
		}
		return list;
	}

	/**
	 * The event's presentations of the presenter whose title matches the filter text (all when
	 * it is empty) and whose columns hold the values of searchFields (column -> value), in the
	 * given raw order.
	 */
	public PresentationResult queryPresentationsForPresenter(String presenterId, CharSequence filterText,
			Map<String, String> searchFields, String orderBy) throws SQLException {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", eventId);
		params.addLike("presenterIDs", presenterId);
		if (StringUtils.isNotEmpty(filterText)) {
			params.addLike("presentationTitle", filterText.toString());
		}
		for (Map.Entry<String, String> field : searchFields.entrySet()) {
			// Each key goes into the query as a column name.
			params.addEquals(field.getKey(), field.getValue());
		}
		// Raw SQL order text, passed on as it is.
		params.orderBy(orderBy);
		PresentationResult result = new PresentationResult();
		for (Presentation presentation : params.applyTo(dao.queryBuilder()).query()) {
			// Exact match on the split ids, so presenter 12 is not matched by a row that lists
			// only 123.
			if (presentation.getPresenterIDs() != null
					&& Arrays.asList(presentation.getPresenterIDs().split(MULTI_VALUE_SEPARATOR)).contains(presenterId)) {
				result.add(presentation);
			}
		}
		return result;
	}

	/**
	 * The event's presentations whose schedule codes are among the given ones: each entry is a
	 * column ("scheduleCode2", "scheduleCodeApp") and its codes joined by
	 * {@link #MULTI_VALUE_SEPARATOR}, as the menus pass them on.
	 */
	public List<Presentation> queryPresentationsForSchedule(Map<String, String> scheduleCodes) throws SQLException {
		QueryBuilder<Presentation, String> builder = dao.queryBuilder();
		// Every value is bound as a SelectArg, so no code is written into the SQL text.
		Where<Presentation, String> where = builder.where().eq("appEventID", new SelectArg(eventId));
		for (Map.Entry<String, String> codes : scheduleCodes.entrySet()) {
			List<SelectArg> values = new ArrayList<>();
			for (String code : codes.getValue().split(MULTI_VALUE_SEPARATOR)) {
				values.add(new SelectArg(code));
			}
			where.and().in(codes.getKey(), values.toArray());
		}
		// An empty map leaves only the event condition, which gives all of the event's
		// presentations.
		return builder.query();
	}

	@Override
	protected Dao<Presentation, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		return "presentationID";
	}
}
