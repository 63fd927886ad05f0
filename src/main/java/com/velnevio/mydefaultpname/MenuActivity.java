/*
 * Shows one of several menu lists, chosen by the integer "menuId" intent extra, and opens the next
 * screen when a row is tapped. onCreate reads labels, settings, schedule-code filters and menuId
 * before it calls the base onCreate. setupHeader then picks the title, row layout and banner from
 * menuId. search fills the shared items list from config flags or repository queries, and
 * onDataLoaded wraps a list in either an indexed or a plain adapter. onItemClick matches the
 * tapped row's text, or for menu 18 its position, against the same labels to choose a Navigator2
 * call.
 */
package com.velnevio.mydefaultpname;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.Toast;

import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.actionbar.custom.CustomActionBar;
import com.velnevio.mydefaultpname.adapters.MenuListAdapter;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.booths.BoothDataSource;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterRepository;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.query.DataAccess;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseListActivity {

	/**
	 * Built in onDataLoaded and read by onItemClick, which gets the tapped row's text through
	 * getItem(position), so click handling follows this adapter's row order.
	 */
	private ListAdapter adapter = null;
	/**
	 * Read from the "menuId" extra and defaulting to 0. It selects the list in search, the title
	 * in setupHeader and the target in onItemClick; a value none of them handle (such as 0) gives
	 * an empty list and an empty title.
	 */
	private int menuId;
	private LabelProvider labels;
	PresentationSettings presentationSettings;
	BoostSettings boostSettings;
	
	// DATA ACCESS OBJECTS
	private PresentationRepository presentationRepository;
	private PosterRepository posterRepository;

	// Labels
	private String speakerBiosLabel = null;
	private String posterPresenterLabel = null;
	private String posterHappeningNowLabel = null;
	private String posterPresentersLabel = null;
	private String appUsersLabel = null;
	private String happeningNowLabel = null;
	public String attendeesLabel = null;
	private String presentationsWithNotesLabel = null;
	private String notesLabel = null;
	private String topicLabel = null;
	private String browseByDateTimeLabel = null;
	private String exhibitorsLabel = null;
	private String exhibitorCategoryLabel = null;
	private String exhibitorListLabel = null;
	/**
	 * Never added to items by search, but still matched in onItemClick's menu 4 and default
	 * branches.
	 */
	private final String qrScanLabel = "QR Scan Presentation";
	/**
	 * Added only in menu 5, when a phone expo map URL exists and the showExhibitorMap resource is
	 * false; a tap opens that URL.
	 */
	private final String floorplanLabel = "Exhibit Floorplan";
	// Data Sources
	private List<String> items = new ArrayList<String>();
	/**
	 * Parallel to items for menu 18 only, one session name per row, so onItemClick can look the
	 * value up by position.
	 */
	private ArrayList<String> posterSessionNames = null;
	
	/**
	 * Default row layout; setupHeader switches it to poster_track_row for menus 9, 11, 20 and 22.
	 */
	private int rowLayout = R.layout.menu_list_row;
	
	/**
	 * Passed to getFieldValues for menu 22 together with the "field" extra.
	 */
	public boolean multiField = false;
	
	/**
	 * Optional "@@@"-separated code lists that narrow menus 9 and 10 and are passed on unchanged
	 * when a track or course is tapped.
	 */
	private String scheduleCodeAppFilter = null;
	private String scheduleCode2Filter = null;
	/**
	 * Stays null unless menuId maps to People, Presentations or Posters; setupHeader builds a
	 * banner only when it is non-null.
	 */
	private String sectionType = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set up the data access.
		presentationRepository = new PresentationRepository(getApplicationContext(), getConference());
		posterRepository 	   = new PosterRepository(getApplicationContext());

		// Getting label strings.
		labels = new LabelProvider(getConfig().getLabels());
		presentationSettings = getConfig().getEventJson().getPresentationSettings();
		boostSettings = getConfig().getEventJson().getBoostSettings();
		
		// Label indices are looked up once here and reused by search to build rows and by
		// onItemClick to match the tapped text against them.
		speakerBiosLabel 				= labels.getLabel(3);
		attendeesLabel 					= labels.getLabel(16);
		appUsersLabel	 				= labels.getLabel(5);
		posterPresentersLabel 			= labels.getLabel(4);
		// Falls back to a string resource when label 21 is missing, so the menu 4 row always has
		// text to match.
		presentationsWithNotesLabel 	= StringUtils.orDefault(labels.getLabel(21), getString(R.string.presentations_with_notes));
		notesLabel 					    = labels.getLabel(23);
		exhibitorsLabel 				= labels.getLabel(7);
		exhibitorCategoryLabel 			= labels.getLabel(8);
		exhibitorListLabel			 	= labels.getLabel(9);
		posterPresenterLabel			= labels.getLabel(17);
		posterHappeningNowLabel			= labels.getLabel(33);
		topicLabel 						= labels.getLabel(34);
		browseByDateTimeLabel 			= labels.getLabel(35);
		happeningNowLabel 				= StringUtils.orDefault(labels.getLabel(36), "Happening Now");
		
		// Get the value of the other fields based on the search selection.		
		Intent intent = getIntent();
		multiField = intent.getBooleanExtra("isMultiField", false);
		
		scheduleCodeAppFilter = intent.getStringExtra("scheduleCodeApp");
		scheduleCode2Filter 	= intent.getStringExtra("scheduleCode2");
		
		//	Set the banner section type based on the menuId passed from the parent activity.
		menuId = intent.getIntExtra("menuId", 0);
		switch (menuId) {
		case 1:
			sectionType = "People";
			break;
		case 2:
		case 4:
		case 9:
		case 10:
			sectionType = "Presentations";
			break;
		case 3:
		case 11:
		case 12:
		case 18:
		case 20:
		case 21:
			sectionType = "Posters";
			break;

		default:
			break;
		}
		
		// Every field read by setupHeader (menuId, labels, sectionType and the labels it uses
		// as titles) is assigned above this call, so that an action bar built during base-class
		// creation sees final values.
		super.onCreate(savedInstanceState);

		// Menu 6 lists booth names, so while exhibitors are still downloading the user is warned
		// that the list may be incomplete; the list is still built.
		if (menuId==6 && !EventScribeApplication.getCurrentEvent().isExhibitorsDownloaded()) {
			Toast.makeText(this, 
			"Event Information is still being downloaded.  Please be patient.", 
			Toast.LENGTH_LONG)
			.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		
		// Only the presentation repository is closed here. The booth data source is closed inside
		// search.
		presentationRepository.close();
	}	
	
	@Override
	public void onResume() {
		// Rebuilt on each resume, before super.onResume, because search appends to it for
		// menu 18 rather than clearing it. onItemClick for menu 18 reads it by list position, so
		// it must hold exactly one entry per row in the same order as items.
		posterSessionNames = new ArrayList<String>();
		
		super.onResume();
	}
	
	/**
	 * Adds the distinct poster dates, ordered by start time, to the menu items.
	 * @throws SQLException
	 */
	private void loadPosterDates() throws SQLException {
		// Distinct poster dates for the current event, ordered by start time rather than
		// alphabetically. Both menu 12 and menu 21 use this, and their clicks pass the date text
		// on with FIELD_DATE.
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", EventScribeApplication.getCurrentEvent().getAppEventID());
		params.setColumns(new String[]{"posterDate"});
		params.orderBy("posterStartTimeUNIX");
		params.setDistinct();
		
		for (PosterData pd : posterRepository.find(params)) {
			items.add(pd.getPosterDate());
		}
	}
	
	/**
	 * Builds a distinct, sorted query on one poster column for the current event that drops empty
	 * values. For example, "posterTrack" gives each non-empty track once, in alphabetical order,
	 * with only that column filled in.
	 */
	private static RequestParams buildPosterQuery(String fieldName) {
		RequestParams params = new RequestParams();
		params.addEquals("appEventID", EventScribeApplication.getCurrentEvent().getAppEventID());
		params.setColumns(new String[]{fieldName});
		params.orderBy(fieldName);
		params.addNotEquals(fieldName, "");
		params.setDistinct();
		return params;
	}
	
	@Override
	public final boolean allowsSearch() {
		// The list comes only from menuId and intent extras, and the search filter argument is
		// never read.
		return false;
	}
	
	@Override
	public final List search(CharSequence searchFilter) {
		// Cleared first so repeated searches replace the rows instead of appending;
		// posterSessionNames is reset in onResume instead.
		items.clear();
		try {
		// process the menuId filter and add to the items
		switch (menuId) {
		case 1:	// People
			// The order of these checks sets the row order; each row shows only when its config
			// flag allows it, and onItemClick checks the same flags again.
			if (getConfig().showSpeakerBios() && getConfig().hasPresentations()) items.add(speakerBiosLabel);
			if (getConfig().showPosterPresenters() && getConfig().hasPosters()) items.add(posterPresentersLabel);
			if (getConfig().hasAppUsers()) items.add(appUsersLabel);	
			if (getConfig().hasAttendees()) items.add(attendeesLabel);	
			if (StringUtils.isTrue(getConfig().getWhosWhoMode())) {
				items.add(getConfig().getWhosWhoLabel());
			}
			// Team member row appears only when the current event grants access for the configured
			// team member code.
			if (EventScribeApplication.getCurrentEvent().hasTeamMemberAccess(boostSettings.getTeamMemberCode())) {
				items.add(getConfig().getTeamMemberBrowseByLabel());
			}
			
			break;
		case 2: // Education Section
			if (getConfig().showHappeningNow()) items.add(happeningNowLabel);
			items.add(getConfig().getLabelPresentationSection());
			items.add(getConfig().getLabelMyPlan());
			break;
		case 3: // Poster Section
				// Poster title is the only row in this section that is always present.
				if(getConfig().showBrowsebyDateTime())items.add(browseByDateTimeLabel);
				if(getConfig().showBrowseByPosterDay())items.add(getConfig().getLabelBrowseByPosterDay());
				if(getConfig().showPosterTracks())items.add(getConfig().getLabelPosterTrack());
				if(getConfig().showBrowsebyTopic()) items.add(topicLabel);
				if(getConfig().showBrowseByPosterNumber()) items.add(getConfig().getLabelBrowseByPosterNumber());
				items.add(getConfig().getLabelPosterTitle());
				if(getConfig().showBrowseByPosterPresenter()) items.add(posterPresenterLabel);
				if(getConfig().showPosterFavs()) items.add(getConfig().getLabelPosterBookmarked());
				if(getConfig().showDownloadedPosters() && StringUtils.isTrue(getConfig().getShowPosterImages())) items.add(getConfig().getLabelPosterDwonloaded());
				if(StringUtils.isTrue(getConfig().getShowPosterSessions())) items.add(getConfig().getLabelBrowseByPosterSession());
				if(getConfig().showPosterHN()) items.add(posterHappeningNowLabel);
			break;
		case 4: // Presentation Section
			if(getConfig().hasSearchByDate()) items.add(getConfig().getLabelSearchByDay());
			if(presentationSettings.showSuperSessions()) items.add(presentationSettings.getSuperSessionLabel());
			if(getConfig().showCourses()) items.add(getConfig().getLabelSearchByCourse());
			if(getConfig().showTracks()) items.add(getConfig().getLabelSearchByTrack());
			items.add(getConfig().getLabelPresentationTitles());
			
			if(getConfig().showBrowseByPresentationNumber()) items.add(getConfig().getLabelBrowseByPresentationNumber());
	
			items.add(getConfig().getLabelSearchBySpeaker());
			// The literal text here must equal the one onItemClick compares against.
			if(getConfig().showThumbsPage()) items.add("Presentation Thumbnails");
	
			items.add(presentationsWithNotesLabel);
			
			// Optional row: it is added only when label 23 has text, so an event without that
			// label shows no notes entry.
			if(StringUtils.isNotEmpty(notesLabel)) {
				items.add(notesLabel);
			}
	
			break;
		case 5://Exhibitors Section
			//Exhibitors
			items.add(exhibitorsLabel);
			items.add(exhibitorCategoryLabel);
			items.add(exhibitorListLabel);
			
			if (StringUtils.isNotEmpty(getConfig().getPhoneExpoMap()) && !getResources().getBoolean(R.bool.showExhibitorMap)) {
				items.add(floorplanLabel);
			}
			break;
		case 6: // Exhibitor list
			// A new data source is fetched per search and closed right after, so the menu 6 rows
			// hold plain name strings only.
			BoothDataSource boothDataSource = (BoothDataSource) DataAccess.getDataSource(DataType.BOOTH, getConference());
			RequestParams params = new RequestParams();
			params.addEquals("appEventID", EventScribeApplication.getCurrentEvent().getAppEventID());
			List<String> boothNames = boothDataSource.findNames(params, null);
			for (String booth : boothNames) {
				items.add(booth);
			}
			boothDataSource.close();
			break;
		case 9: // presentation tracks
			// Get the array of scheduleCode2, if present, to limit search.
			List<String> sC2Arr = Collections.emptyList();
			// Splitting "A@@@B" gives [A, B]. An empty list means no filtering, so every
			// presentation passes this check.
			if(StringUtils.isNotEmpty(scheduleCode2Filter)) sC2Arr = Arrays.asList(scheduleCode2Filter.split("@@@"));
	
			// Get the array of scheduleCodeApp, if present, to limit search.
			List<String> sCAppArr = Collections.emptyList();
			if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) sCAppArr = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
			
			// Tracks are deduplicated with items.contains, which keeps the first occurrence order
			// from the repository and scans the list once per presentation.
			for (Presentation p : presentationRepository.getTrackPresentations()) {
				// Limit to scheduleCode2Filter if present.
				if(sC2Arr.size() > 0 && !sC2Arr.contains(p.getScheduleCode2())) continue;
				// Limit to scheduleCodeAppFilter if present.
				if(sCAppArr.size() > 0 && !sCAppArr.contains(p.getScheduleCodeApp())) continue;
	
				if (!items.contains(p.getTrack())) {
					items.add(p.getTrack());
				}
			}
			break;
		case 10: // get the list of courses
			// Get the array of scheduleCode2, if present, to limit search.
			List<String> sC2Arr2 = Collections.emptyList();
			if(StringUtils.isNotEmpty(scheduleCode2Filter)) sC2Arr2 = Arrays.asList(scheduleCode2Filter.split("@@@"));
	
			// Get the array of scheduleCodeApp, if present, to limit search.
			List<String> sCAppArr2 = Collections.emptyList();
			if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) sCAppArr2 = Arrays.asList(scheduleCodeAppFilter.split("@@@"));
			
			for (Presentation p : presentationRepository.getCoursePresentations()) {
				// Empty course names are skipped before the filters, so a course-less presentation
				// never adds a blank row.
				if (StringUtils.isNotEmpty(p.getCourseName())) {
					// Limit to scheduleCode2Filter if present.
					if(sC2Arr2.size() > 0 && !sC2Arr2.contains(p.getScheduleCode2())) continue;
					// Limit to scheduleCodeAppFilter if present.
					if(sCAppArr2.size() > 0 && !sCAppArr2.contains(p.getScheduleCodeApp())) continue;

					if (!items.contains(p.getCourseName())) {
						items.add(p.getCourseName());
					}
				}
			}
			
			break;
		case 11: // get the poster tracks
			// No manual dedup is needed because buildPosterQuery already asks for distinct,
			// non-empty values.
			for (PosterData pd : posterRepository.find( buildPosterQuery("posterTrack") ) ) {
				items.add(pd.getPosterTrack());
			}
			break;
		case 12: // Poster dates
			loadPosterDates();
			break;
		case 14: // get the social media list
			if (!StringUtils.isEmpty(getConfig().getLabelTwitter())) {
				items.add(getConfig().getLabelTwitter());
			}
			
			// Label 14 is shown only when both the URL and the label are non-empty; onItemClick
			// compares label 14 again to open that URL.
			if (StringUtils.isNotEmpty(getConfig().getLinkedInURL()) && StringUtils.isNotEmpty(labels.getLabel(14))) {
				items.add(labels.getLabel(14));
			}
			
			if (!StringUtils.isEmpty(getConfig().getLabelFacebook())) {
				items.add(getConfig().getLabelFacebook());
			}
			
			// Uses the configured photo label, else the photos string resource; onItemClick
			// accepts either text, so both paths open the photo screen.
			if (!getConfig().suppressCamera()) {
				String labelPhoto;
				if (StringUtils.isNotEmpty(getConfig().getLabelPhoto())) {
					labelPhoto = getConfig().getLabelPhoto();
				} else {
					labelPhoto = getString(R.string.photos);
				}
				items.add(labelPhoto);
			}
			if (StringUtils.isNotEmpty(getConfig().getInstagramURL()) && StringUtils.isNotEmpty(labels.getLabel(20))) {
				items.add(labels.getLabel(20));
			}
			
			
			break;
		case 18: // Browse by poster session
			for (PosterData pd : posterRepository.find( buildPosterQuery("posterSessionName") ) ) {		
				items.add(pd.getPosterSessionName());
				// Added in the same step as items so the two lists stay index-aligned for
				// onItemClick.
				posterSessionNames.add(pd.getPosterSessionName());
			}
			break;
		case 20: // browse by topic
			for (PosterData pd : posterRepository.find( buildPosterQuery("topic") ) ) {
				// The "&#39;" HTML entity is turned into an apostrophe for display, and this
				// unescaped text is what a tap passes on as the topic.
				items.add(pd.getTopic().replace("&#39;", "'"));
			}
			break;
		case 21: // Browse by date and time
			loadPosterDates();
			break;
		case 22: // Values of the field passed in the Intent
			Intent intent = getIntent();
			// Values of the column named by the "field" extra; multiField is passed through to the
			// repository.
			List<String> fields = presentationRepository.getFieldValues(intent.getStringExtra("field"), multiField);

			int numFields = fields.size();
			for (int j=0; j<numFields; j++) {
				String fieldVal = fields.get(j);
				// Skips null, empty and whitespace-only values, so a value of "  " yields no row.
				if (StringUtils.isNotEmpty(fieldVal) && !fieldVal.trim().equals("")) {
					// Only this exact value has its "<" escaped to "&lt;". The escaped text is
					// what onItemClick passes on as fieldValue.
					if (fieldVal.equals("Beginner (<1 year)")) {
						items.add(fieldVal.replace("<", "&lt;"));
					} else {
						items.add(fieldVal);
					}
				}
			}
			break;
		default:
			break;
		}
		} catch (SQLException e) {
		// Rows added before the failure stay in items and are still returned.
		showDatabaseError();
		}
		
		return items;
	}

	@Override
	public final void onDataLoaded(List items) {
		// Field values, tracks, poster tracks and courses get the indexed MenuListAdapter; every
		// other menu uses a plain ArrayAdapter that fills R.id.list_content in rowLayout.
		if (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10) {
			adapter = new MenuListAdapter(this, rowLayout, items);
			setIndexed(true);
		} else {
			adapter = new ArrayAdapter<String>(this, rowLayout, R.id.list_content, items);
			setIndexed(false);
		}
				
		applyAdapter(adapter);
	}
	
	@Override
	protected final boolean isIndexedList() {
		// Keep in step with the check in onDataLoaded, so the base class and the adapter agree on
		// whether the list is indexed.
		return (menuId == 22 || menuId == 9 || menuId == 11 || menuId == 10);
	}

	@Override
	public final boolean hasFilterToggle() {
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, final View v, final int position, long id) {	
		// Rows are plain strings, so most branches below pick a target by comparing this text with
		// the labels search used to add the rows.
		String text = (String) adapter.getItem(position);
		HashMap<String, String> nav;
		
		switch (menuId) {
			case 1:
				// Each branch pairs a label match with the same config flag search used, so a row
				// whose flag is now off does nothing when tapped.
				if(speakerBiosLabel.equals(text) && getConfig().showSpeakerBios()) {
					Navigator2.openSpeakerBios(this);
				} else if (posterPresentersLabel.equals(text) && getConfig().showPosterPresenters()) {
					Navigator2.openPosterPresenters(this);
				} else if (this.attendeesLabel.equals(text) && getConfig().hasAttendees()) {
					Navigator2.openAttendees(this);
				} else if (appUsersLabel.equals(text) && getConfig().hasAppUsers()) {
					Navigator2.openAppUsers(this);
				} else if (text.equals(getConfig().getWhosWhoLabel()) && getConfig().hasWhosWho()) {
					Navigator2.openWhosWho(this);
				} else if (text.equals(getConfig().getTeamMemberBrowseByLabel())) {
					Navigator2.openTeamMembers(this);
				}
				break;
			case 2: //Education Section
				if(getConfig().getLabelPresentationSection().equals(text)) {
					Navigator2.openMenu(this, 4);
				} else if (getConfig().getLabelMyPlan().equals(text)) {
					Navigator2.openMyPlan(this);
				} else if (happeningNowLabel.equals(text)){
					Navigator2.openPresentationSearch(this, 5, null, null);
				}
				break;
			case 3: //Poster Section
				if (text.equals(getConfig().getLabelPosterTitle())) {
					Navigator2.openPosterSearch(this, 1, null, null);
				} else if (text.equals(getConfig().getLabelBrowseByPosterDay())) {
					Navigator2.openMenu(this, 12);
				} else if (text.equals(getConfig().getLabelBrowseByPosterNumber())) {
					Navigator2.openPosterSearch(this, 2, null, null);
				} else if (text.equals(getConfig().getLabelBrowseByPosterSession())) {
					Navigator2.openMenu(this, 18);
				} else if (text.equals(getConfig().getLabelPosterTrack())){
					Navigator2.openMenu(this, 11);
				} else if (text.equals(posterPresenterLabel)) {
					Navigator2.openPosterSearch(this, 4, null, null);
				} else if (text.equals(getConfig().getLabelPosterBookmarked())) {
					Navigator2.openPosterSearch(this, 5, null, null);
				} else if (text.equals(getConfig().getLabelPosterDwonloaded())) {
					Navigator2.openPosterSearch(this, 6, null, null);
				} else if (text.equals(posterHappeningNowLabel)) {
					Navigator2.openPosterSearch(this, 9, null, null);
				} else if (text.equals(topicLabel)) {
					Navigator2.openMenu(this, 20);
				} else if (text.equals(browseByDateTimeLabel)) {
					Navigator2.openMenu(this, 21);
				}
				break;
			case 4: // Presentation Section
				// Opens the day browser with an empty Bundle plus the session, day-browse and
				// super-session settings.
				if (getConfig().getLabelSearchByDay().equals(text)) {
					Bundle b = new Bundle();
					Navigator2.openDayBrowser(this, b, getConfig().showSessions(), presentationSettings.getDayBrowseSetting(), presentationSettings.showSuperSessions());
				} else if (getConfig().getLabelPresentationTitles().equals(text)){
					Navigator2.openPresentationSearch(this, 0, null, null);
				} else if (text.equals(getConfig().getLabelSearchByCourse()) && getConfig().showCourses()){
					Navigator2.openMenu(this, 10);
				} else if (getConfig().getLabelBrowseByPresentationNumber().equals(text)) {
					Navigator2.openPresentationSearch(this, 12, null, null);
				} else if (getConfig().getLabelSearchBySpeaker().equals(text)) {
					Navigator2.openSpeakerSearch(this);
				} else if (getConfig().getLabelSearchByTrack().equals(text)){
					Navigator2.openMenu(this, 9);
				} else if ("Presentation Thumbnails".equals(text)) {
					Navigator2.openPresentationThumbnails(this);
				} else if (presentationsWithNotesLabel.equals(text)) {
					Navigator2.openPresentationSearch(this, 6, null, null);
				} else if (notesLabel.equals(text)) {
					Navigator2.openPresentationSearch(this, 2, null, null);
				} else if (qrScanLabel.equals(text)) {
					Navigator2.openQrScanner(this);
				} else if (presentationSettings.getSuperSessionLabel().equals(text)) {
					Intent i = SuperSessionBrowseByDateWithFilterActivity.newIntent(this, new Bundle());
					startActivity(i);
				}
				break;
			case 5: // Exhibitors
				if (exhibitorsLabel.equals(text)) {
					Navigator2.openMenu(this, 6);
				} else if (exhibitorCategoryLabel.equals(text)){
					Navigator2.openExhibitorSearch(this, 2, null);
				} else if (exhibitorListLabel.equals(text)) {
					Navigator2.openExhibitorSearch(this, 1, null);
				} else if (floorplanLabel.equals(text)) {
					Navigator2.openUrl(this, getConfig().getPhoneExpoMap());
				}
				break;
			case 6: // Exhibitor List
				Navigator2.openExhibitorSearch(this, 2, text);
				break;
			case 9:  // list of tracks for selected tracks
				nav = new HashMap<String, String>();
				nav.put("trackName", text);
				// If available put in the extra search parameters.
				if(StringUtils.isNotEmpty(scheduleCode2Filter)) nav.put("scheduleCode2", scheduleCode2Filter);
				if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) nav.put("scheduleCodeApp", scheduleCodeAppFilter);
				Navigator2.openFilteredPresentationSearch(this, 7, nav);
				break;
			case 10:  // list of courses
				nav = new HashMap<String, String>();
				nav.put("courseName", text);
				// If available put in the extra search parameters.
				if(StringUtils.isNotEmpty(scheduleCode2Filter)) nav.put("scheduleCode2", scheduleCode2Filter);
				if(StringUtils.isNotEmpty(scheduleCodeAppFilter)) nav.put("scheduleCodeApp", scheduleCodeAppFilter);
				Navigator2.openFilteredPresentationSearch(this, 11, nav);
				break;
			case 11: // Poster tracks
				Navigator2.openPosterSearch(this, 3, PosterSearchActivity.FIELD_TRACK, text);
				break;
			case 12: // Date poster list
				Navigator2.openPosterSearch(this, 7, PosterSearchActivity.FIELD_DATE, text);
				break;		
			case 14: // Social media list
				// Matching runs Facebook, Twitter, photos, Instagram (label 20), then LinkedIn
				// (label 14); the first label equal to the text wins.
				if (getConfig().getLabelFacebook().equals(text)) {
					Navigator2.openSocialFeed(this, getConfig().getFacebookURL());
				} else if (getConfig().getLabelTwitter().equals(text)) {
					Navigator2.openSocialFeed(this, getConfig().getTwitterURL());
				} else if (getConfig().getLabelPhoto().equals(text) || getString(R.string.photos).equals(text)) {
					Navigator2.openPhotos(this);
				} else if (labels.getLabel(20).equals(text)) {
					Navigator2.openUrl(getApplicationContext(), getConfig().getInstagramURL());	
				} else if (labels.getLabel(14).equals(text)) {
					Navigator2.openUrl(getApplicationContext(), getConfig().getLinkedInURL());
				}
				break;
			case 18: // Browse by session
				// Uses position rather than text, relying on posterSessionNames matching the
				// adapter rows one to one. "All Posters" opens the unfiltered mode 2 search
				// instead of a session filter.
				if(posterSessionNames.get(position).equals("All Posters")) {
					Navigator2.openPosterSearch(this, 2, null, null);
				} else {
					Navigator2.openPosterSearch(this, 8, PosterSearchActivity.FIELD_SESSION, posterSessionNames.get(position));
				}
				break;
			case 20: // Topic
				Navigator2.openPosterSearch(this, 10, PosterSearchActivity.FIELD_TOPIC, text);
				break;
			case 21: // Poster date list
				Navigator2.openPosterSearch(this, 11, PosterSearchActivity.FIELD_DATE, text);
				break;
			case 22: // Field values
				// Carries the field name from the intent and the tapped value, which for the
				// escaped beginner value is the "&lt;" form.
				HashMap<String, String> hm = new HashMap<String, String>(2);
				hm.put("fieldName", getIntent().getStringExtra("field"));
				hm.put("fieldValue", text);
				Navigator2.openFilteredPresentationSearch(this, 13, hm);
				break;
			default:
				if (qrScanLabel.equals(text)) {
					Navigator2.openQrScanner(this);
				}
			}		
		}
	
	@Override
	protected final void setupHeader() {
		// Creates a custom action bar for the conference before the title and banner are set on
		// it.
		super.actionBar = ActionBarFactory.create(ActionBar.DISPLAY_SHOW_CUSTOM,
				getConference());

		// Stays empty for menus with no title case, such as 22 or 0.
		String title = "";
		switch (menuId) {
		case 1:
			title = labels.getLabel(0);
			break;
		case 2:
			title = getConfig().getLabelEducationSection();
			break;
		case 3:
			title = labels.getLabel(12);
			break;
		case 4:
			title = getConfig().getLabelPresentationSection();
			break;
		case 5:
			title = labels.getLabel(10);
			break;
		case 6:
			title = exhibitorsLabel;
			break;
		case 7:
			title = exhibitorCategoryLabel;
			break;
		case 8:
			title = exhibitorListLabel;
			break;
		case 9:
			// rowLayout is only changed here, and onDataLoaded reads it. This method therefore has
			// to run before the adapter is built, or these menus fall back to menu_list_row.
			rowLayout = R.layout.poster_track_row;
			title = getConfig().getLabelSearchByTrack();
			break;
		case 10:
			title = getConfig().getLabelSearchByCourse();
			break;
		case 11:
			rowLayout = R.layout.poster_track_row;
			title = getConfig().getLabelPosterTrack();
			break;
		case 12:
			title = getConfig().getLabelBrowseByPosterDay();
			break;
		case 14:
			title = getConfig().getLabelSocial();
			break;
		case 18:
			title = getConfig().getLabelBrowseByPosterSession();
			break;
		case 20:
			rowLayout = R.layout.poster_track_row;
			title = topicLabel;
			break;
		case 22:
			rowLayout = R.layout.poster_track_row;
			break;
		default:
			break;
		}
		
		actionBar.setTitle(title);
		// The banner is built from event info, banner settings, the image loader and the tracker,
		// and only for menus given a section type in onCreate.
		if (sectionType != null) {
			 BannerSourceFactory bannerFactory = new BannerSourceFactory(getEventInfo(), getBannerSettings(),
					imageLoader, getTracker());
			 setBanner(bannerFactory.createBanner(sectionType));
		}
	}
}
