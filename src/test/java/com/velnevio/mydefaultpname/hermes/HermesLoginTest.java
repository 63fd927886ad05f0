/*
 * Robolectric tests for the hermes check-in flow. Each test stores event E1, pointing at a stub
 * event server, and an account A7 with access level 3, and registers on the default EventBus. The
 * status and error events posted there are collected into `posted`. Login handlers are checked for
 * the service intents they start. `checkIn` runs the login service's `onHandleIntent`
 * synchronously, so the events are already in `posted` when it returns. Tests compare the
 * collected lines in posting order.
 */
package com.velnevio.mydefaultpname.hermes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.accounts.Account;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.events.StatusEvent;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.wvc2017.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import eventserver.EventServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HermesLoginTest {

	/**
	 * Bus events in posting order, as "level message" for status events and "error message" for
	 * error events.
	 */
	private final List<String> posted = new ArrayList<>();
	private Application app;
	private EventServer server;

	/**
	 * Called by EventBus on the posting thread; `checkIn` posts synchronously, so no waiting is
	 * needed before assertions.
	 */
	public void onEvent(StatusEvent event) {
		posted.add(event.getLevel() + " " + event.getMessage());
	}

	public void onEvent(ErrorEvent event) {
		posted.add("error " + event.getMessage());
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The stub server must be running before E1 is stored, because `getUrl` supplies the
		// server URL kept in the database.
		server = new EventServer(new File("stubs/server/data")).start();
		storeEvent("E1", server.getUrl());
		Account account = new Account();
		account.setAccountEventID("E1");
		account.setAccountID("A7");
		account.setAccountAccessLevel(3);
		Dao<Account, Integer> accounts = DatabaseManager.getInstance(app).getDao(Account.class);
		accounts.create(account);
		// Registering last means nothing posted during setup reaches `posted`.
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		// Unregistering stops this instance from receiving events that later tests post on the
		// shared default bus.
		EventBus.getDefault().unregister(this);
		server.stop();
	}

	/**
	 * `createOrUpdate` lets a test store E1 again and overwrite its server URL, as the
	 * connection-error test does twice.
	 */
	private void storeEvent(String eventId, String serverUrl) throws Exception {
		AppInfo info = new AppInfo();
		info.setEventID(eventId);
		info.setClientID("C1");
		info.setServerUrl(serverUrl);
		info.setConfigJson("{}");
		Dao<AppInfo, String> apps = DatabaseManager.getInstance(app).getDao(AppInfo.class);
		apps.createOrUpdate(info);
	}

	private void checkIn(String code, String eventId) {
		// Creates the service through Robolectric so it has a context. The test then runs it
		// directly rather than waiting for a started service.
		HermesLoginService service = Robolectric.buildService(HermesLoginService.class).create().get();
		// The who parameter is passed in already built, so these checks do not depend on the
		// handlers.
		service.onHandleIntent(HermesLoginService.createIntent(app, code, "AccountID=A7&aal=3", eventId));
	}

	@Test
	public void handlersStartTheServiceWithTheirWhoParameterAndPostContacting() {
		HomeScreenContext homeScreenContext = HomeScreenContext.forEvent("E1");
		// The account handler takes the code from the URL's hermes query value, "ANN-2017". Its
		// who parameter carries the stored account's ID A7 and level 3.
		new AccountHermesLoginHandler().login(app, "https://example.org/scan?hermes=ANN-2017", homeScreenContext);
		// A bare "hermes=..." string also yields its code. The presenter handler's who parameter
		// is "PresenterID=" followed by its constructor argument.
		new PresenterHermesLoginHandler("42").login(app, "hermes=BOB-2017", homeScreenContext);

		// Started services queue in start order, so the first one polled belongs to the account
		// handler.
		Intent first = shadowOf(app).getNextStartedService();
		assertEquals(HermesLoginService.class.getName(), first.getComponent().getClassName());
		assertEquals("ANN-2017", first.getStringExtra("hermesQrCode"));
		assertEquals("AccountID=A7&aal=3", first.getStringExtra("whoParam"));
		assertEquals("E1", first.getStringExtra("eventId"));
		Intent second = shadowOf(app).getNextStartedService();
		assertEquals("BOB-2017", second.getStringExtra("hermesQrCode"));
		assertEquals("PresenterID=42", second.getStringExtra("whoParam"));
		// Only handlers ran here and the service never ran, so the only events are one
		// "Contacting" status per login.
		assertEquals(List.of("1 Contacting the server...", "1 Contacting the server..."), posted);
	}

	@Test
	public void knownCodesPostTheServersMessageAndLevel() {
		checkIn("ANN-2017", "E1");
		checkIn("BOB-2017", "E1");
		// Both messages and their levels come from the stub server's data for each code. The level
		// differs per code.
		assertEquals(List.of(
				"1 Welcome, Ann Lee (checked in by account A7)",
				"0 Welcome, Bob Stone (checked in by account A7)"), posted);
	}

	@Test
	public void unknownCodePostsTheFailureInRed() {
		checkIn("NOBODY", "E1");
		// An unknown code is posted as a status at level 0, wrapped in a red font tag.
		assertEquals(List.of("0 <font color='#ff0000'>Check-in code 'NOBODY' is unknown</font>"), posted);
	}

	@Test
	public void malformedReplyUnreachableServerAndMissingEventAreConnectionErrors() throws Exception {
		MockWebServer malformed = new MockWebServer();
		// The mock server answers once with a body the service cannot use. That case must end as a
		// connection error, like the two that follow.
		malformed.enqueue(new MockResponse().setBody("McBrandell|E2|Success|Welcome"));
		malformed.start();
		// `url("/")` ends in a slash, which is stripped before storing, like the stub server's
		// URL.
		storeEvent("E1", malformed.url("/").toString().replaceAll("/$", ""));
		checkIn("ANN-2017", "E1");
		malformed.shutdown();

		int closedPort;
		// Port 0 takes any free port. Closing the socket at the end of the try leaves nothing
		// listening there, so the next check-in cannot connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		storeEvent("E1", "http://localhost:" + closedPort);
		checkIn("ANN-2017", "E1");

		// No event E9 is stored, so the service has no server URL to contact.
		checkIn("ANN-2017", "E9");

		String error = "error " + app.getString(R.string.error_connecting_to_server);
		// All three failures post the same localized text, once each.
		assertEquals(List.of(error, error, error), posted);
	}
}
