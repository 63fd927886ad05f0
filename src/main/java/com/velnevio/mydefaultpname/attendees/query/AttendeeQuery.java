/*
 * Builds and runs one attendee lookup for an event. The Builder collects the repository, event ID
 * and free-text filter, and build() always yields a LastNameAttendeeQuery. load() turns these
 * settings into a RequestParams that the repository's find executes. Subclasses only choose the
 * sort order, through orderBy().
 */
package com.velnevio.mydefaultpname.attendees.query;

import com.velnevio.mydefaultpname.attendees.AttendeeDao;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.interfaces.ListLoader;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public abstract class AttendeeQuery implements ListLoader<AttendeeData> {

	private AttendeeDao repository;
	private String appEventId;
	private boolean bookmarkedOnly;
	private CharSequence filter;
	/**
	 * Reused by every load(), which clears it first so that conditions from an earlier call do not
	 * pile up.
	 */
	private RequestParams query = new RequestParams();

	protected AttendeeQuery(Builder builder) {
		this.repository = builder.repository;
		this.appEventId = builder.appEventId;
		this.bookmarkedOnly = builder.bookmarkedOnly;
		this.filter = builder.filter;
	}

	@Override
	public final List<AttendeeData> load() {
		query.clear();
		query.addEquals("appEventID", appEventId);
		query.setColumns("attendeeID", "firstName", "lastName", "company", "bookmarked");
		if (StringUtils.isNotEmpty(filter)) {
			String filterQuery = filter.toString();
			// The filter text is matched against eight columns joined by OR, so an attendee that
			// matches in any one of them, for example the city alone, is kept.
			query.addOrLike("lastName", filterQuery).addOrLike("firstName", filterQuery).addOrLike("company", filterQuery).addOrLike("twitter", filterQuery).addOrLike("city",
				filterQuery).addOrLike("state", filterQuery).addOrLike("country", filterQuery).addOrLike("expertizeArea", filterQuery);
		}
		if (bookmarkedOnly) {
			query.addEquals("bookmarked", "1");
		}
		query.orderBy(orderBy());
		// Rows with an empty last or first name, or with status Deleted, are always left out,
		// whatever the filter.
		query.addNotEquals("lastName", "");
		query.addNotEquals("firstName", "");
		query.addNotEquals("status", "Deleted");
		return repository.find(query);
	}

	protected abstract String orderBy();

	public static final class Builder {

		private String appEventId;
		private boolean bookmarkedOnly = false;
		private CharSequence filter;
		private AttendeeDao repository;

		public final Builder filter(CharSequence filter) {
			this.filter = filter;
			return this;
		}

		public final Builder repository(AttendeeDao repository) {
			this.repository = repository;
			return this;
		}

		public final Builder appEventId(String appEventId) {
			this.appEventId = appEventId;
			return this;
		}

		public final AttendeeQuery build() {
			return new LastNameAttendeeQuery(this);
		}
	}
}
