/*
 * Shows a searchable people list whose behavior comes from a swappable ListMode. Searching,
 * adapter creation, the title, item clicks and the filter toggle all go through the current mode.
 * The mode changes either from the filter radio group, which builds a fresh mode from the checked
 * button's tag, or through setListMode, which remembers the mode it replaces so back can return to
 * it. Each mode change reattaches this activity as listener and reruns the last search.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.activities.ListMode;
import com.velnevio.mydefaultpname.activities.ListModeListener;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.filter.SearchFilters;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.ui.listmode.ListModeFactory;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.util.List;

public class BrowseSpeakers extends BaseListActivity implements RadioGroup.OnCheckedChangeListener, ListModeListener {
	ListAdapter listAdapter = null;
	List<Presenter> presenters = null;
	PresenterRepository presenterRepo = null;
	private LabelProvider labels = null;
	private ListMode listMode = null;
	private ListMode previousListMode = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Tag "0" is the same tag that onCheckedChanged treats as the starting mode, where it
    	// clears the back history.
    	listMode = ListModeFactory.create("0", getConference().getEventId());
		labels = new LabelProvider(getConfig().getLabels());
		
		super.onCreate(savedInstanceState);
		presenterRepo = new PresenterRepository(getApplicationContext(), getConference());

		if (!EventScribeApplication.getAccount().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
		
		// The filter bar is shown only when the configuration has speaker filters, and its radio
		// changes arrive in onCheckedChanged.
		if( StringUtils.isNotEmpty(getConfig().getSpeakerFilters())) {
			new SearchFilters.SearchFiltersBuilder(this)
			.setHomeScreenVersion(this.getConfig().getHomeScreenVersion())
			.setNavFgColor(this.getConfig().getNavFgColor())
			.setNavBgColor(this.getConfig().getNavBgColor())
			.setOnCheckedChangeListener(this).setHolder(this.findViewById(R.id.holder))
			.setSearchLayout(this.findViewById(R.id.default_search_layout))
			.setFilterMap(getConfig().getSpeakerFilterMap())
			.build().show();
		}
    }
    
	@Override
	protected final int getLayoutResId() {
		return R.layout.presenter_search;
	}

	@Override
    public void onResume () {
          super.onResume();
          setSearchVisible(true);
    }
	
	@Override
	protected void onDestroy() { 
		super.onDestroy();
		presenterRepo.close();
		listMode.release();
	}
	
    @Override
    public void onBackPressed() {
    	// Back returns to the mode that setListMode replaced only if one is remembered and the
    	// current mode allows it; otherwise the activity closes as usual. The restored mode gets
    	// this listener again and the last search is rerun so the list matches it.
    	if ((previousListMode != null) && listMode.allowsBack()) {
    		listMode = previousListMode;
    		listMode.setListener(this);
    		runSearch(lastSearchText);
    	} else {
    		super.onBackPressed();
    	}
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		listMode.handleItemClick(this, position);
	}
	
	/* #############################
	 *     For overriding the BaseListActivity
	 ############################# */
	@Override
	public final List search(CharSequence filterText) {
		// The inherited bookmark flag is passed to the mode along with the repository.
		return listMode.search(filterText, this.presenterRepo, bookmarkedOnly);
	}

	@Override
	public final boolean allowsSearch() {
		return true;
	}

	@Override
	public final boolean hasFilterToggle() {
		return listMode.hasFilterToggle();
	}
	
	@Override
	public final void onDataLoaded(List searchResult) {
		// The search result argument is not used here, because the mode builds its own adapter.
		applyAdapter(listMode.createAdapter(this));
	}

	/* #############################
	 *    Pieces of setting up the view
	 ############################# */
	@Override
	protected final void setupHeader() {
		actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM, getConference());
		actionBar.setTitle(listMode.getTitle(labels));
		
		BannerSourceFactory bannerFactory = new BannerSourceFactory(getEventInfo(), getBannerSettings(), imageLoader, getTracker());
		
		setBanner(bannerFactory.createBanner("People"));
	}

	/*
	 * This is for the search tabs, and getting the last search request.
	 */
	@Override
	public final void setListMode(ListMode newMode) {
		// The outgoing mode is detached and kept, not released, so onBackPressed can switch back
		// to it.
		listMode.setListener(null);
		previousListMode = listMode;
		listMode = newMode;
		listMode.setListener(this);
		
		if (listMode.hasFilterToggle()) {
			showFilterToggle();
		} else {
			hideFilterToggle();
		}
		
		runSearch(lastSearchText);
	}

	@Override
	protected final boolean hasHomeButton() {
		return true;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The old mode is released before it is replaced, and on this path it is not kept for back
		// navigation.
		listMode.release();
		
		String modeTag = (String)group.findViewById(checkedId).getTag();
		listMode = ListModeFactory.create(modeTag, getConference().getEventId());
		
		// Choosing the tag "0" mode clears the back history, so onBackPressed then falls through
		// to closing the activity.
		if (modeTag.equals("0")) {
			previousListMode = null;
		}
		
		listMode.setListener(this);
		
		if (listMode.hasFilterToggle()) {
			showFilterToggle();
		} else {
			hideFilterToggle();
		}
		
		runSearch(lastSearchText);
	}
}
