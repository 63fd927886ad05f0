package com.velnevio.mydefaultpname.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.custom.CustomActionBar;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerBinder;
import com.velnevio.mydefaultpname.banners.BannerDao;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.reporting.ReportingService;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;
import com.velnevio.wvc2017.R;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * A screen of the current event: the action bar, a header banner and the screen's own layout
 * below it. The event's context, config, banners and tracker are loaded on first use, so they can
 * be read before onCreate. A screen with onEvent methods receives EventBus events while started.
 */
public abstract class BaseActivity extends Activity {

	protected ImageLoader imageLoader = ImageLoaderFactory.create(0);
	/** Set by setupHeader; applied to the platform action bar right after it. */
	protected CustomActionBar actionBar;
	protected final Styler styler = new Styler(this);

	/**
	 * Loaded on first use and kept for the activity's life, so a later change of loadedEventID is
	 * not seen by this screen.
	 */
	private HomeScreenContext conference;
	private BannerDao bannerSettings;
	private TileTracker tracker;
	private ImageView headerBanner;
	private ViewGroup contentArea;
	private boolean headerDone = false;
	private boolean registered = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// base_screen holds the header and the content area. Screens add their layout with
		// setContentLayout; a setContentView call would replace both.
		setContentView(R.layout.base_screen);
		headerBanner = findViewById(R.id.header_banner);
		contentArea = findViewById(R.id.content_area);
	}

	/**
	 * Puts the screen's layout below the header and binds the screen's views. The first call
	 * sets up the header (setupHeader), so what setupHeader reads must be set before it.
	 */
	protected final void setContentLayout(int layoutResId) {
		getLayoutInflater().inflate(layoutResId, contentArea, true);
		// Runs after the inflate, so the screen's new views can be bound. Each call binds the
		// whole screen again.
		ButterKnife.bind(this);
		if (!headerDone) {
			// Set before setupHeader, so a setContentLayout called from setupHeader does not set
			// up the header a second time.
			headerDone = true;
			setupHeader();
			// setupHeader may leave actionBar null; the platform action bar is then left as it is.
			if (actionBar != null) {
				actionBar.attach(this);
			}
		}
	}

	/** Sets actionBar and the banner; called once, from the first setContentLayout. */
	protected void setupHeader() {
	}

	public final void setBanner(BannerBinder binder) {
		binder.bind(headerBanner);
	}

	/** The current event (preference "loadedEventID"). */
	public final HomeScreenContext getConference() {
		if (conference == null) {
			// With no stored event id, every part of the context is null, so getConfig and
			// getEventInfo may return null.
			conference = HomeScreenContext.forEvent(PreferenceUtils.getString(EventScribeApplication.LOADED_EVENT_ID));
		}
		return conference;
	}

	public final Config getConfig() {
		return getConference().getConfig();
	}

	public final AppInfo getEventInfo() {
		return getConference().getApp();
	}

	/** The stored banners. */
	public final BannerDao getBannerSettings() {
		if (bannerSettings == null) {
			bannerSettings = new BannerDao(EventScribeApplication.getAppContext());
		}
		return bannerSettings;
	}

	/** Tracks views and taps to the current event's server. */
	public final TileTracker getTracker() {
		if (tracker == null) {
			AppInfo app = getEventInfo();
			// With no stored app info, the reporting service gets a null server URL.
			tracker = new TileTracker(new ReportingService(app == null ? null : app.getServerUrl()),
					getConference().getEventId());
		}
		return tracker;
	}

	/** Tells the user that the event's data could not be read; may be called from any thread. */
	protected final void showDatabaseError() {
		// A toast must be shown from the main thread, so a worker thread can call this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(BaseActivity.this, R.string.database_error, Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (hasEventMethods()) {
			// Only a screen with an onEvent method is registered. The flag lets onStop unregister
			// only what onStart registered.
			EventBus.getDefault().register(this);
			registered = true;
		}
	}

	@Override
	protected void onStop() {
		if (registered) {
			EventBus.getDefault().unregister(this);
			registered = false;
		}
		super.onStop();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up button closes the screen instead of starting a parent screen.
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** EventBus 2.4 refuses a subscriber without a public onEvent... method. */
	private boolean hasEventMethods() {
		// getMethods lists public methods, including inherited ones, so an onEvent method of a
		// superclass counts.
		for (Method method : getClass().getMethods()) {
			if (method.getName().startsWith("onEvent") && method.getParameterTypes().length == 1) {
				return true;
			}
		}
		return false;
	}
}
