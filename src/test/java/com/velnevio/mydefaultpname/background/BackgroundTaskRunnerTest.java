/*
 * Checks when BackgroundTaskRunner starts the McLippertChecker service, reading each started
 * service from the application's shadow. With iNetKa set to a non-empty value, nothing starts.
 * With an empty value stored in the loaded event's config, onCreate starts the checker. Running
 * the checker records a run, after which an immediate second runner starts nothing. Once the
 * stored log is pushed back past checkInterval, a runner starts the checker again.
 */
package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.query.RequestParams;
import com.velnevio.mydefaultpname.service.McLippertChecker;
import com.velnevio.mydefaultpname.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskRunnerTest {

	private final EventScribeApplication app = (EventScribeApplication) RuntimeEnvironment.getApplication();

	private static Config config(String json) {
		return new Gson().fromJson(json, Config.class);
	}

	private String nextStartedService() {
		Intent intent = shadowOf(app).getNextStartedService();
		// Returns null when no service is queued; each call removes one recorded intent.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void checkerStartsWhenDueWithAnEmptySettingThenWaitsForTheInterval() throws Exception {
		new BackgroundTaskRunner(app, config("{iNetKa: 'set'}")).run();
		// The value "set" is non-empty, so nothing starts even though the checker has never run.
		assertNull("never run, but the setting is set", nextStartedService());

		// the application runs the runner with the current event's config
		AppInfo event = new AppInfo();
		event.setEventID("E1");
		event.setConfigJson("{iNetKa: ''}");
		DatabaseManager.getInstance(app).getDao(AppInfo.class).create(event);
		PreferenceUtils.put(EventScribeApplication.LOADED_EVENT_ID, "E1");
		// onCreate is called again directly so the runner sees the event and config stored just
		// above.
		app.onCreate();
		assertEquals(McLippertChecker.class.getName(), nextStartedService());

		// handleIntent runs the service's work on the spot, which is what makes the next runner
		// see a recent run.
		Robolectric.buildIntentService(McLippertChecker.class, new Intent(app, McLippertChecker.class))
				.create().handleIntent();
		// A config without iNetKa behaves like the empty setting here.
		Config empty = config("{}");
		new BackgroundTaskRunner(app, empty).run();
		assertNull("ran just now", nextStartedService());

		BackgroundLogDao logs = new BackgroundLogDao(app);
		BackgroundLog log = BackgroundTaskRunner.storedLog(logs);
		// Interval plus one second back puts the last run just beyond the interval, so the runner
		// counts the check as due.
		log.setLastRunTime(System.currentTimeMillis() - BackgroundTaskRunner.checkInterval - 1000);
		logs.update(log);
		new BackgroundTaskRunner(app, empty).run();
		assertEquals(McLippertChecker.class.getName(), nextStartedService());
		// After these runs there is a single stored log row.
		assertEquals(1, logs.find(new RequestParams()).size());
	}
}
