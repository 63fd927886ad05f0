/*
 * Shows one presenter's profile as a list header above that presenter's presentations. onCreate
 * loads the presenter by the intent's presenterID and requests a short share link unless sharing
 * is suppressed. It then fills the header (photo, name, position, organization, location, social
 * badges, biography) and builds optional secondary and tertiary icon menus from configuration
 * JSON. The base list's search queries the presenter's presentations, onDataLoaded wraps them in
 * an adapter, and taps map list positions past the header to presentation IDs. The add-to-contacts
 * menu action writes the contact and records a flag on the presenter.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.factory.ActionBarFactory;
import com.velnevio.mydefaultpname.adapters.PresentationListAdapter;
import com.velnevio.mydefaultpname.banners.BannerSourceFactory;
import com.velnevio.mydefaultpname.base.BaseListActivity;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.callbacks.ProgressImageCallback;
import com.velnevio.mydefaultpname.labels.LabelProvider;
import com.velnevio.mydefaultpname.menu.MenuActionListener;
import com.velnevio.mydefaultpname.menu.builder.MenuBuilder;
import com.velnevio.mydefaultpname.menu.share.ShareMenu;
import com.velnevio.mydefaultpname.navigation.Navigator2;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationResult;
import com.velnevio.mydefaultpname.presentations.PresentationTitleNumberDisplay;
import com.velnevio.mydefaultpname.presenters.BoostMenuResolver;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.mydefaultpname.sharing.ShareOptions;
import com.velnevio.mydefaultpname.social.SocialLinks;
import com.velnevio.mydefaultpname.utils.ContactUtils;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.mydefaultpname.utils.views.TextViewUtils;
import com.velnevio.mydefaultpname.utils.views.ViewUtils;
import com.velnevio.wvc2017.R;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresenterView extends BaseListActivity implements MenuActionListener {	
	// Data
	private PresentationResult presentationResult = null;
	/**
	 * Read by onItemClick and holds only the presentations, not the header row.
	 */
	private ArrayAdapter<Presentation> presentationAdapter = null;
	
	// Database
	private PresentationRepository presentationRepo = null;
	/**
	 * Used both for the initial lookup in onCreate and for saving the contact flag in
	 * onMenuAction.
	 */
	private PresenterRepository presenterRepo = null;
	
	// Support Classes
	Presenter presenter = null;
	private LabelProvider labels = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		labels = new LabelProvider(getConfig().getLabels());
		
		super.onCreate(savedInstanceState);
		
		presentationRepo = new PresentationRepository(getApplicationContext(), getConference());
		presenterRepo = new PresenterRepository(getApplicationContext(), getConference());
		
		String presenterId = getIntent().getStringExtra("presenterID");
		// The presenter loaded here feeds the header, both menus, the presentation query and the
		// contact action.
		presenter = presenterRepo.getPresenter(presenterId);
		
		// The short link uses the presenter's ID as data ID and the account's IDs for the deep
		// link, with the remaining deep-link arguments passed as empty strings.
		if (!getConfig().supressSharing()) {
			// Load the bitly url for this presenter.
			BitlyData bitlyData = new BitlyData();
			bitlyData.setDataId(presenter.getId());
			bitlyData.setDataType("PresenterData");
			bitlyData.setAppEventID(this.getEventInfo().getEventID());
			
			Navigator2.shortenDeepLinkThenLoadBitlyData(getApplicationContext(), bitlyData, 
					NetworkUtils.buildDeepLink(
					EventScribeApplication.getAccount().getAccountID(), 
					EventScribeApplication.getAccount().getAccountEventID(), 
					EventScribeApplication.getAccount().getAccountClientID(), 
					"", "", presenter.getId(), "") );
		}
		
		View header = getLayoutInflater().inflate(R.layout.speaker_bio_list_header, null);
		
		// Load the speaker's pic.
		ImageView picView = header.findViewById(R.id.bio_pic);
		ProgressBar loadingBar = header.findViewById(R.id.progressBar);
		
		// The photo and its progress bar are both hidden when settings turn speaker photos off or
		// the presenter has no photo file name. Otherwise the image loads with a callback that
		// drives the progress bar.
		if (!EventScribeApplication.getSettings().showSpeakerPhotos()) {
			picView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		} else if (StringUtils.isEmpty(presenter.getPresenterPhotoFileName())){
			picView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.GONE);
		} else {
			DisplayOptions options = new DisplayOptions.DisplayOptionsBuilder()
			.cacheInMemory(true).cacheOnDisk(true)
			.applyDefaults().build();
			
			String picturePath = "http://www.speakerphotos.example/Uploads/photos/" + presenter.getPresenterPhotoFileName();
			imageLoader.displayImage(picView, picturePath, options, 
					new ProgressImageCallback(loadingBar));
		}
		
		// Set the speaker's name.
		TextView speakerName = header.findViewById(R.id.name);
		speakerName.setText(presenter.getPresenterFullName());
		
		// Set the speaker's position.
		TextView speakerPosition = header.findViewById(R.id.position);
		String presenterPosition = presenter.getPresenterPosition();
		// Passes the position as both the second and third argument, while the twitter row below
		// passes the raw handle second and the formatted text third.
		TextViewUtils.setTextOrHide(speakerPosition, presenterPosition, presenterPosition);
		
		// Set the speaker's organization.
		TextView speakerOrganization = header.findViewById(R.id.organization);
		String presenterOrganization = presenter.getPresenterOrganization();
		TextViewUtils.setTextOrHide(speakerOrganization, presenterOrganization, presenterOrganization);

		TextView cityStateTextView = header.findViewById(R.id.city_state_tv);
		String cityState = presenter.getCityState();
		TextViewUtils.setTextOrHide(cityStateTextView, cityState, cityState);
		
		TextView countryTextView = header.findViewById(R.id.country_tv);
		// Country is hidden for the spellings "United States" and "US". Any other value, including
		// null, goes to setTextOrHide.
		if ("United States".equals(presenter.getCountry()) 
			|| "US".equals(presenter.getCountry())) {
			ViewUtils.hideView(countryTextView, 0);
		} else {
			String country = presenter.getCountry();
			TextViewUtils.setTextOrHide(countryTextView, country, country);
		}
		
		TextView twitterTextView = header.findViewById(R.id.twitter_handler_tv);
		String twitterHandle = presenter.getTwitterHandle();
		// The formatted text is built before any check of the handle, and setTextOrHide also
		// receives the raw handle.
		String twitterFormat = String.format(getString(R.string.twitter_handle), presenter.getTwitterHandle());
		TextViewUtils.setTextOrHide(twitterTextView, twitterHandle, twitterFormat);

		// Social links
		TableLayout grid = header.findViewById(R.id.presenter_social_grid);
        Resources resources = this.getResources();
		
        // The column count comes from an integer resource, so it can vary with the device
        // configuration.
        int cols = resources.getInteger(R.integer.presenter_social_badge_cols);
        SocialLinks socialLinks = new SocialLinks.SocialLinksBuilder(this)
        		.setLinkedIn(presenter.getLinkedInLink())
        		.setWebsite(presenter.getSocialWebsite())
        		.setWebsite2(presenter.getSocialWebsite2())
        		.setBlog(presenter.getBlog())
        		.setTwitter(presenter.getTwitterLink())
        		.setFacebook(presenter.getFacebookLink())
        		.setInstagram(presenter.getInstagram())
        		.setPinterest(presenter.getPinterest())
        		.setYoutube(presenter.getYoutube())
        		.setGooglePlus(presenter.getGooglePlus())
        		.build();
        socialLinks.populate(grid, cols);
		
		// Set the speaker's bio.
		TextView speakerBio = header.findViewById(R.id.bio);
		// The biography is parsed as HTML, so its markup is rendered rather than shown literally.
		speakerBio.setText(Html.fromHtml(presenter.getPresenterBiography()));
		
		// Add the header.
		listView().addHeaderView(header, null, false);
		// The header is added at list position 0 and is not selectable, which is why onItemClick
		// subtracts one. Dividers are removed from the whole list.
		listView().setDivider(null);
		listView().setDividerHeight(0);
		
		// The secondary menu appears only when presenter menu JSON is configured and the home
		// screen version is above 1.
		boolean useNewShareMenu = StringUtils.isNotEmpty(getConfig().getPresenterJson()) && getConfig().getHomeScreenVersion() > 1;
		if (useNewShareMenu) {
			// The share builder carries the presenter, its social links, a shareable wrapper and
			// this activity as action listener, which is how menu actions reach onMenuAction.
			ShareMenu.ShareMenuBuilder shareBuilder = new ShareMenu.ShareMenuBuilder(this)
				.setConference(getConference())
				.setShareOptions(createShareOptions())
				.setMenuActionListener(this)
				.setPresenter(presenter)
				.setFacebookLink(presenter.getFacebookLink())
				.setTwitterLink(presenter.getTwitterLink())
				.setShareable(new PresenterShareable(presenter))
				.setAccount(EventScribeApplication.getAccount())
				.setLinkedInLink(presenter.getLinkedInLink());
			
			ImageView background = findViewById(R.id.secondary_menu_background_iv);
			LinearLayout iconHolder = findViewById(R.id.secondary_menu_icons);
			RelativeLayout menuHolder = findViewById(R.id.secondary_menu);
			
			MenuBuilder menuBuilder = new MenuBuilder();

			menuBuilder.setActivity(this)
				.setImageLoader(imageLoader)
				.setConference(getConference())
				.setMenuJson(getConference().getConfig().getPresenterJson())
				.setBackground(background)
				.setMenuHolder(menuHolder)
				.setIconHolder(iconHolder)
				.setShareMenuBuilder(shareBuilder)
				.build()
				.show();
		}
		
		// Tertiary menu built from the boost menu JSON.
		String boostMenuJson = new BoostMenuResolver(getConfig())
			.resolveMenuJson(EventScribeApplication.getAccount().getRole(), getConfig().getEventJson().getBoostSettings().getPresenterMenu());
		
		// The tertiary menu JSON is resolved from the account role and the boost settings'
		// presenter menu. Its views are looked up before the check because the else branch needs
		// menuHolder to hide it.
		ImageView background = findViewById(R.id.tertiary_menu_background_iv);
		LinearLayout iconHolder = findViewById(R.id.tertiary_menu_icons);
		RelativeLayout menuHolder = findViewById(R.id.tertiary_menu);
		if (StringUtils.isNotEmpty(boostMenuJson)) {
			ShareMenu.ShareMenuBuilder shareBuilder = new ShareMenu.ShareMenuBuilder(this)
				.setConference(getConference())
				.setShareOptions(createShareOptions())
				.setMenuActionListener(this)
				.setPresenter(presenter)
				.setFacebookLink(presenter.getFacebookLink())
				.setTwitterLink(presenter.getTwitterLink())
				.setShareable(new PresenterShareable(presenter))
				.setAccount(EventScribeApplication.getAccount())
				.setLinkedInLink(presenter.getLinkedInLink());
			
			MenuBuilder menuBuilder = new MenuBuilder();
			
			menuBuilder.setActivity(this)
				.setImageLoader(imageLoader)
				.setConference(getConference())
				.setMenuJson(boostMenuJson)
				.setBackground(background)
				.setMenuHolder(menuHolder)
				.setIconHolder(iconHolder)
				.setShareMenuBuilder(shareBuilder)
				.build()
				.show();
			
			// With the tertiary menu shown, the list gets bottom padding of twice the secondary
			// menu height; for example, a 48 px height gives 96 px, so the last rows can scroll
			// clear of both menus.
			findViewById(android.R.id.list).setPadding(0, 0, 0, 
					resources.getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2);
		} else {
			ViewUtils.hideView(menuHolder, 0);
		}
	}
	
	private ShareOptions createShareOptions() {
		// Each call creates a new PresenterShareOptions bound to this activity, and the two menu
		// builders call it separately.
		return new PresenterShareOptions(this);
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.presenter_view;
	}
	
	@Override
	protected void onDestroy() { 
		super.onDestroy();
		presentationRepo.close();
	}
	
	/**
	 * Positions count the header row, so position 1 maps to the adapter's first presentation and
	 * position 3 to its third.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The headerview is added at position = 0
		Navigator2.openPresentation(this, presentationAdapter.getItem(position - 1).getId());
	}

	/* #############################
	 *     For overriding the BaseListActivity
	 ############################# */
	@Override
	public final boolean allowsSearch() {
		return false;
	}

	@Override
	public final List search(CharSequence filterText) {
		try {
			Map<String, String> searchFields = new HashMap<String, String>();
			// Results are ordered by start time, then by sorting title without regard to case, and
			// the searchFields map is passed empty. On SQLException the error is shown and the
			// field keeps its previous value, which is what gets returned.
			presentationResult = presentationRepo.queryPresentationsForPresenter(presenter.getId(), filterText, searchFields, "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE");		
		} catch (SQLException e) {
			showDatabaseError();
		}
		
		return presentationResult;
	}
	
	@Override
	public final void onDataLoaded(List searchResult) {
		// Built from presentationResult, with the presentation repository and image loader for the
		// rows, a title formatter from the event's number settings and a session number formatter.
		presentationAdapter = new PresentationListAdapter(this, R.layout.speakers_presentation_list, 
				presentationResult, presentationRepo, imageLoader, true, true, true, true, 
				new PresentationTitleNumberDisplay(this.getConfig().getPresNumberFormat(), this.getConfig().hasPresentationNumbers()),
				getConference(),
				new DisplayOptions.DisplayOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).applyDefaults().build(),
				new SessionNumberFormatter(getConfig().getSessionNumberFormat()));
		
		applyAdapter(presentationAdapter);
	}

	@Override
	public final boolean hasFilterToggle() {
		return false;
	}
	
	/* #############################
	 *    Pieces of setting up the view
	 ############################# */
	@Override
	protected final void setupHeader() {
		actionBar = ActionBarFactory.create(15, getConference());
		// The title joins two configured labels with a space.
		actionBar.setTitle(labels.getLabel(1) + " " + labels.getLabel(24));
		
		BannerSourceFactory bannerFactory = new BannerSourceFactory(getEventInfo(), getBannerSettings(), imageLoader, getTracker());
		
		setBanner(bannerFactory.createBanner("People"));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		// The share item builds a fresh shareable from the presenter and passes it to
		// Navigator2.share, while every other item goes to the base class.
		if (item.getItemId() == R.id.share) {
			PresenterShareable presenterShareable = new PresenterShareable(presenter);
			Navigator2.share(this, presenterShareable);
			handled = true;
		} else {
			handled = super.onOptionsItemSelected(item);
		}
		
		return handled;
	}

	@Override
	public final void onMenuAction(String jsonAction) {
		// "39" is the add-to-contacts menu action.
		if (jsonAction.equals("39")) {
			// A presenter already flagged as added gets a notice instead of a second contact.
			if (presenter.hasBeenAddedToContacts()) {
				Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show();
			} else {
				String personName = presenter.getFirstName() + " " + presenter.getLastName();
				// The cell number is resolved from the account role and the boost settings' phone
				// display rule.
				String cell = presenter.getCellPhone(EventScribeApplication.getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings().getPhoneDisplayRule());
				String phone = presenter.getOfficePhone();
				String email = presenter.getEmail();
				if (ContactUtils.addContact(personName, cell, phone, email)) {
					Toast.makeText(this, "Contact Added", Toast.LENGTH_SHORT).show();						
					// On success the flag is set to "1" and saved through presenterRepo, so the
					// check above holds on later visits. On failure nothing is stored, so the
					// action can be retried.
					presenter.setAddedToContacts("1");
					presenterRepo.updatePresenter(presenter);
				} else {
					Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
