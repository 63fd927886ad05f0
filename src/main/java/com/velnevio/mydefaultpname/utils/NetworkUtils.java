package com.velnevio.mydefaultpname.utils;

import android.net.Uri;

public final class NetworkUtils {

	/** Where the app's deep links point; the app opens them at the item they name. */
	static final String DEEP_LINK_BASE = "http://www.eventapp.example/link";

	private NetworkUtils() {
	}

	/**
	 * A deep link to one item of the event for the account: the ids that are set become query
	 * parameters (accountID, eventID, clientID, presentationID, posterID, presenterID, exhibitorID).
	 */
	public static String buildDeepLink(String accountId, String eventId, String clientId, String presentationId,
			String posterId, String presenterId, String exhibitorId) {
		// Names and values pair by index, so keep both arrays in the same order.
		String[] names = {"accountID", "eventID", "clientID", "presentationID", "posterID", "presenterID", "exhibitorID"};
		String[] values = {accountId, eventId, clientId, presentationId, posterId, presenterId, exhibitorId};
		Uri.Builder link = Uri.parse(DEEP_LINK_BASE).buildUpon();
		for (int i = 0; i < names.length; i++) {
			// Null or empty ids are left out. With none set, the link is the bare base.
			// appendQueryParameter encodes each value.
			if (StringUtils.isNotEmpty(values[i])) {
				link.appendQueryParameter(names[i], values[i]);
			}
		}
		return link.build().toString();
	}
}
