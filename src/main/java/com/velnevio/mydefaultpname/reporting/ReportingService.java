package com.velnevio.mydefaultpname.reporting;

import android.util.Log;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends tracking reports to the event server as form posts to its /app/reporting endpoint. A
 * report that cannot be delivered is logged and dropped.
 */
public final class ReportingService {

	static final String PATH = "/app/reporting";
	private static final String TAG = "ReportingService";

	private final String serverUrl;

	/**
	 * @param serverUrl the event server's base URL (AppInfo.serverUrl)
	 */
	public ReportingService(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/** Posts the report; blocks until the server answers, so callers send from a worker thread. */
	public void send(ReportingData data) {
		// A null field is posted as the text "null".
		FormBody body = new FormBody.Builder()
				.add("dataId", String.valueOf(data.getDataId()))
				.add("dataType", String.valueOf(data.getDataType()))
				.add("appEventID", String.valueOf(data.getAppEventID()))
				.add("extraData", String.valueOf(data.getExtraData()))
				.build();
		try {
			Request request = new Request.Builder().url(serverUrl + PATH).post(body).build();
			// try-with-resources closes the response, which frees its connection even when the
			// body is never read.
			try (Response response = EventScribeApplication.getHttpClient().newCall(request).execute()) {
				if (!response.isSuccessful()) {
					Log.w(TAG, "Report refused: " + response.code());
				}
			}
		} catch (IOException | IllegalArgumentException e) {
			Log.w(TAG, "Report not sent to " + serverUrl, e);
		}
	}
}
