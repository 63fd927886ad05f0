/*
 * Performs a Hermes check-in on the service's worker thread and reports the outcome through the
 * event bus. Callers build the request with createIntent, whose three extras onHandleIntent reads
 * back. The event ID selects a HomeScreenContext that supplies the server URL and client ID. A
 * pipe-separated reply becomes a StatusEvent with a level, while missing context, a reply of the
 * wrong shape or a network failure becomes an ErrorEvent.
 */
package com.velnevio.mydefaultpname.hermes;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.events.ErrorEvent;
import com.velnevio.mydefaultpname.events.StatusEvent;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.wvc2017.R;
import com.crashlytics.android.Crashlytics;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class HermesLoginService extends IntentService {
  
  /**
   * The extra keys here must match the names onHandleIntent reads; whoParam is a ready-made query
   * fragment such as "PresenterID=7".
   */
  public static Intent createIntent(
      Context context,
      String hermesQrCode,
      String whoParam,
      String eventId) {
    Intent intent = new Intent(context, HermesLoginService.class);
    intent.putExtra("hermesQrCode", hermesQrCode);
    intent.putExtra("whoParam", whoParam);
    intent.putExtra("eventId", eventId);
    return intent;
  }

  public HermesLoginService() {
    super("HermesLoginService");
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    final HomeScreenContext homeScreenContext = HomeScreenContext.forEvent(intent.getStringExtra("eventId"));
    // If any of the three context parts is missing, which ones are null is logged to Crashlytics
    // and the user sees only the generic connection error.
    if (homeScreenContext.getConfig() == null || homeScreenContext.getApp() == null || homeScreenContext.getAccount() == null) {
      String message = "Hermes Login Service has null value: "
          + "config - " + (homeScreenContext.getConfig() == null)
          + " app - " + (homeScreenContext.getApp() == null)
          + " account - " + (homeScreenContext.getAccount() == null);
      Crashlytics.logException(new ReportingException(message));
      postConnectionError();
      return;
    }

    // whoParam is inserted as its own query segment, so it must already be in key=value form.
    String serverUrl = String.format(
        "%s/app/accounts/HermesCheckin2017-01.asp"
            + "?EventID=%s&ClientID=%s&%s&source=android&hid=%s",
        homeScreenContext.getApp().getServerUrl(),
        homeScreenContext.getEventId(),
        homeScreenContext.getClientId(),
        intent.getStringExtra("whoParam"),
        intent.getStringExtra("hermesQrCode"));

    final OkHttpClient client = EventScribeApplication.getHttpClient();
    final Request request = new Request.Builder()
        .url(serverUrl)
        .build();

    try {
      Response response = client.newCall(request).execute();
      String responseStr = response.body().string();
      // split takes a regex, so the pipe is escaped; an accepted reply has five fields: a fixed
      // marker, then a field at index 2 holding the result, the message at index 3 and the access
      // level at index 4.
      String[] responses = responseStr.split("\\|");
      
      if (responses.length == 5 && "McBrandell".equals(responses[0])) {
        if ("Success".equals(responses[2])) {
          postStatus(
              responses[3],
              toLevel(Float.parseFloat(responses[4])));
        } else {
          // Messages from a non-success reply are wrapped in an HTML font tag that colours them
          // red.
          postStatus(
              String.format("<font color='#ff0000'>%s</font>", responses[3]),
              toLevel(Float.parseFloat(responses[4])));
        }
      } else {
        postConnectionError();
      }

    } catch (IOException e) {
      postConnectionError();
    }
  }

  private void postConnectionError() {
    String errorMsg = getResources().getString(R.string.error_connecting_to_server);
    EventBus.getDefault().post(new ErrorEvent(errorMsg));
  }

  private static void postStatus(String message, int level) {
    EventBus.getDefault().post(new StatusEvent(message, level));
  }

  /**
   * Maps the server's level to one of two values: "3" gives 3.0 > 2.5 and so 1, while "2.5" or "2"
   * gives 0.
   */
  private static int toLevel(float accessLevel) {
    return accessLevel > 2.5 ? 1 : 0;
  }
}
