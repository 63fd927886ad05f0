/*
 * Lists presenters of the current event, optionally narrowed by name text and bookmark status, and
 * opens a presenter's detail screen on tap. When the launching intent carries scheduleCode2 or
 * scheduleCodeApp, search switches to a schedule-aware repository query that receives those codes.
 * The same codes are forwarded when navigating to a presenter. The adapter created in onDataLoaded
 * is kept in a field because onItemClick reads rows from it.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.PresenterRowAdapter;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterList;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterSearchActivity extends BaseListActivity {
	private ListAdapter listAdapter = null;
	private PresenterRepository presenterRepo = null;
	private DisplayOptions imageOptions = new DisplayOptions.DisplayOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).applyDefaults().build();

	private String scheduleCode2 = null;
	private String scheduleCodeApp = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenterRepo = new PresenterRepository(getApplicationContext(), getConference());
		
		// Either extra may be absent, and when both are null or empty, search uses the plain
		// query.
		scheduleCode2 = this.getIntent().getStringExtra("scheduleCode2");
		scheduleCodeApp = this.getIntent().getStringExtra("scheduleCodeApp");
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenterRepo.close();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Schedule codes are added only when non-empty, while presenterID is always added, so the
		// destination gets one to three entries.
		Map<String,String> ids = new HashMap<String,String>(3);
		
		if(StringUtils.isNotEmpty(scheduleCode2)) {
			ids.put("scheduleCode2", scheduleCode2);
		}
		if(StringUtils.isNotEmpty(scheduleCodeApp)) {
			ids.put("scheduleCodeApp", scheduleCodeApp);
		}
		// Relies on listAdapter having been set by onDataLoaded, and the position indexes its rows
		// directly.
		ids.put("presenterID", ((Presenter) listAdapter.getItem(position)).getId());
		Navigator2.navigate(this, 8, ids);
	}

	/* #############################
	 *     For overriding the BaseListActivity
	 ############################# */
	@Override
	public final List search(CharSequence filterText) {
		RequestParams requestParams = new RequestParams();	
		requestParams.addEquals("appEventID", getConference().getEventId());		
		
		// A null filter skips the name condition, while any non-null text, even empty, adds a LIKE
		// on the full-name column.
		if (filterText != null) {
			requestParams.addLike("presenterFullName2", filterText.toString());
		}

		if (bookmarkedOnly) {
			requestParams.addEquals("bookmarked", "1");
		}
		
		// Two exclusions on presenterLastName are added, one against null and one against the
		// empty string.
		requestParams.addNotEquals("presenterLastName", null); 
		requestParams.addNotEquals("presenterLastName", ""); 
		
		// For one specific event ID, one presenter ID is excluded from the results; other events
		// get no such condition.
		if ("1526".equals(getConference().getEventId())) {
			requestParams.addNotEquals("presenterID", "30350");
		}	
		
		PresenterList presenterList;
		
		// The plain query runs only when neither schedule code is set. Otherwise the codes that
		// are present go into excludeParams and are passed, with a new presentation repository, to
		// the schedule query.
		if (!StringUtils.isNotEmpty(scheduleCode2) && !StringUtils.isNotEmpty(scheduleCodeApp)) {
			presenterList = this.presenterRepo.queryPresenters(requestParams);
		} else {
			Map<String, String> excludeParams = new HashMap<String, String>();
			if(StringUtils.isNotEmpty(scheduleCode2)) {
				excludeParams.put("scheduleCode2", scheduleCode2);
			}
			if(StringUtils.isNotEmpty(scheduleCodeApp)) {
				excludeParams.put("scheduleCodeApp", scheduleCodeApp);
			}
			presenterList = this.presenterRepo.queryPresentersForSchedule(requestParams, new PresentationRepository(getApplicationContext(), getConference()), excludeParams);
		}
		
		return presenterList;
	}

	@Override
	public final void onDataLoaded(List searchResult) {
		// Search is made visible each time results arrive.
		setSearchVisible(true);
		
		// Set the search adapter.
		listAdapter = new PresenterRowAdapter(this, R.layout.listable_presenter_row, searchResult, 2, 0, imageOptions);
		applyAdapter(listAdapter);
	}
	
	@Override
	public final boolean allowsSearch() {
		return true;
	}

	@Override
	public final boolean hasFilterToggle() {
		return true;
	}
	
	/* #############################
	 *    Pieces of setting up the view
	 ############################# */
	@Override
	protected final void setupHeader() {
		actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		actionBar.setTitle(this.getConfig().getLabelSearchBySpeaker());
		
		BannerSourceFactory bannerFactory = new BannerSourceFactory(getEventInfo(), getBannerSettings(), imageLoader, getTracker());
		
		setBanner(bannerFactory.createBanner("Presentations"));
	}

	@Override
	protected final boolean hasHomeButton() {
		return true;
	}
}
