/*
 * Builds and runs a presenter list query for one event. The builder collects the repository, event
 * ID and search text, and the constructor copies them. Each call to load() clears and rebuilds the
 * request parameters, adds the search and bookmark conditions, then hands them to the repository.
 * Subclasses supply only the ordering clause through sortOrder(), which load() appends last.
 */
package com.velnevio.mydefaultpname.presenters.query;

import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.interfaces.ListLoader;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.utils.StringUtils;

import java.util.List;

public abstract class PresenterListQuery implements ListLoader<Presenter> {
	private PresenterRepository repository;
	private String eventId;
	private boolean bookmarkedOnly;
	private CharSequence searchText;
	/**
	 * Reused across load() calls, so it is cleared at the start of each one to keep conditions
	 * from earlier calls from piling up.
	 */
	private RequestParams queryParams = new RequestParams();
	
	protected PresenterListQuery(PresenterListQueryBuilder builder) {
		repository = builder.repository;
		eventId = builder.eventId;
		bookmarkedOnly = builder.bookmarkedOnly;
		searchText = builder.searchText;
	}
	
	@Override
	public final List<Presenter> load() {
		queryParams.clear();
		queryParams.addEquals("appEventID", eventId);		
		queryParams.setColumns("presenterID", "bookmarked", "presenterFullName2", "presenterPhotoFileName");
		
		// A null or empty search text adds no text conditions, which leaves only the event filter
		// and, when set, the bookmark filter.
		if (StringUtils.isNotEmpty(searchText)) {
			String query = searchText.toString();
			
			// Match the search text against every searchable presenter field.
			int size = PresenterRepository.searchFields.length;
			for (int i = 0; i < size; i++) {
				queryParams.addOrLike(PresenterRepository.searchFields[i], query);
			}
		}
		
		if (bookmarkedOnly) {
			queryParams.addEquals("bookmarked", "1");
		}
		
		queryParams.orderBy(sortOrder());
		
		return repository.queryPresenters(queryParams);
	}
	
	/**
	 * The returned string is passed unchanged to orderBy as the last step of load().
	 */
	protected abstract String sortOrder();
	
	public static final class PresenterListQueryBuilder {
		private boolean bookmarkedOnly = false;
		private PresenterRepository repository;
		private CharSequence searchText;
		private String eventId;
		
		public final PresenterListQueryBuilder setSearchText(CharSequence presenterName) {
			this.searchText = presenterName;
			return this;
		}
		
		public final PresenterListQueryBuilder setRepository(PresenterRepository presenterRepo) {
			this.repository = presenterRepo;
			return this;
		}
		
		public final PresenterListQueryBuilder setEventId(String eventID) {
			this.eventId = eventID;
			return this;
		}
	}
}
