/*
 * Robolectric test for shortening a deep link through the stub event server. It stores event E1
 * with the server's URL and asks the navigator to shorten a presenter deep link. It then polls the
 * repository until the stored link data appears, and checks its long and short URLs.
 */
package com.velnevio.mydefaultpname.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.BitlyRepository;
import com.velnevio.mydefaultpname.query.DatabaseManager;
import com.velnevio.mydefaultpname.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import eventserver.EventServer;

@RunWith(RobolectricTestRunner.class)
public class ShortLinkTest {

	@Test
	public void shortenedDeepLinkIsStoredWithItsData() throws Exception {
		EventServer server = new EventServer(new File("stubs/server/data")).start();
		try {
			AppInfo app = new AppInfo();
			app.setEventID("E1");
			app.setServerUrl(server.getUrl());
			// The shortener finds E1's server URL through this stored record.
			DatabaseManager.getInstance(EventScribeApplication.getAppContext()).getDao(AppInfo.class).create(app);
			BitlyData data = new BitlyData();
			data.setDataId("p 1");
			data.setDataType("PresenterData");
			data.setAppEventID("E1");
			// Shortening runs asynchronously, so the result is read from the database below.
			Navigator2.shortenDeepLinkThenLoadBitlyData(EventScribeApplication.getAppContext(), data,
					NetworkUtils.buildDeepLink("A1", "E1", "C1", "", "", "p 1", ""));
			BitlyData stored = null;
			// Polls up to 1000 times at 10 ms, about ten seconds, and stops as soon as the record
			// is found.
			for (int i = 0; i < 1000 && stored == null; i++) {
				Thread.sleep(10);
				stored = new BitlyRepository(EventScribeApplication.getAppContext()).findLink("E1", "PresenterData", "p 1");
			}
			// The space in "p 1" is encoded as %20 in the presenterID parameter.
			assertEquals("http://www.eventapp.example/link?accountID=A1&eventID=E1&clientID=C1&presenterID=p%201",
					stored.getLongUrl());
			// The short URL must be the server's shorten path followed by seven word characters.
			// The actual URL is used as the failure message.
			assertTrue(stored.getShortUrl(), stored.getShortUrl().matches(server.getUrl() + "/app/shorten/\\w{7}"));
		} finally {
			server.stop();
		}
	}
}
