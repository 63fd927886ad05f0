package com.velnevio.mydefaultpname.attendees.query;

/**
 * Finds attendees in order of last name, case insensitive.
 */
final class LastNameAttendeeQuery extends AttendeeQuery {

	protected LastNameAttendeeQuery(Builder builder) {
		super(builder);
	}

	/**
	 * COLLATE NOCASE makes names that differ only in letter case sort together.
	 */
	@Override protected final String orderBy() {
		return "lastName COLLATE NOCASE";
	}
}
