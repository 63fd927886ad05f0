/*
 * Opens the app's single SQLite database through ORMLite, keeping one helper per application
 * context. onCreate makes a table for each class in ENTITIES; onUpgrade drops all of them and
 * recreates them, so stored rows are lost when DATABASE_VERSION rises. getDao turns ORMLite's
 * checked SQLException into IllegalStateException, so repositories fetch DAOs without a try block.
 */
package com.velnevio.mydefaultpname.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.tiles.Subwidget;
import com.velnevio.mydefaultpname.tiles.TileRow;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreen;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;

import java.sql.SQLException;

/**
 * The application's one database. It creates the table of every entity in {@link #ENTITIES}.
 */
public final class DatabaseManager extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "eventscribe.db";
	/**
	 * Raising this makes the platform call onUpgrade on the next open, which empties every table.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * An entity must be listed here to get a table; onCreate runs only when the database file is
	 * first made, so existing installs get a new table only after a version raise.
	 */
	static final Class<?>[] ENTITIES = {
		AppInfo.class, Account.class, AttendeeData.class, Presenter.class,
		HomeScreenGrid.class, HomeScreenWidget.class, HomeScreenIcon.class, TileRow.class, Subwidget.class,
		AdView.class, StickyBanners.class, StickyBanner.class, SponsorScreen.class, SponsorScreenWidget.class,
		SponsorScreenImageSet.class, SponsorScreenProgress.class,
		BannerData.class, BackgroundLog.class,
		Presentation.class, PosterData.class, BoothData.class,
		MessageData.class,
		BitlyData.class,
	};

	/**
	 * Read and written only inside the synchronized getInstance.
	 */
	private static DatabaseManager instance;

	private final Context appContext;

	private DatabaseManager(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/** The helper of the running application; a new application gets a new helper. */
	public static synchronized DatabaseManager getInstance(Context context) {
		// Holding the application context, not the caller's, keeps a short-lived context such as
		// an activity out of the static helper.
		Context appContext = context.getApplicationContext();
		// Compared by identity: the same application reuses the cached helper; a different one
		// gets a new helper and the old one is not closed.
		if (instance == null || instance.appContext != appContext) {
			instance = new DatabaseManager(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> entity : ENTITIES) {
				// IfNotExists lets this also run over tables that already exist.
				TableUtils.createTableIfNotExists(connectionSource, entity);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> entity : ENTITIES) {
				// true ignores drop errors such as a missing table, so an upgrade from a schema
				// lacking some entities still goes on.
				TableUtils.dropTable(connectionSource, entity, true);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}

	@Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
		try {
			return super.getDao(clazz);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
