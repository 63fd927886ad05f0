/*
 * Lists presenters by last name, then first name, with only the first-name comparison
 * case-insensitive.
 */
package com.velnevio.mydefaultpname.presenters.query;

public final class SpeakersByLastName extends PresenterListQuery {

	public SpeakersByLastName(PresenterListQueryBuilder builder) {
		super(builder);
	}

	@Override
	protected final String sortOrder() {
		return "presenterLastName, presenterFirstName COLLATE NOCASE";
	}

}
