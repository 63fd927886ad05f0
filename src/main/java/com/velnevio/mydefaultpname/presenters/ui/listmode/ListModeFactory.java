package com.velnevio.mydefaultpname.presenters.ui.listmode;

import com.velnevio.mydefaultpname.activities.ListMode;

/**
 * The speaker browser's modes by tag, as the config's speaker filter tabs name them: "0" the
 * speakers by last name, "1" the organizations, each opening its speakers.
 */
public final class ListModeFactory {

	private ListModeFactory() {
	}

	public static ListMode create(String modeTag, String eventId) {
		// Any other tag, null included, throws instead of falling back to a mode.
		if ("0".equals(modeTag)) {
			return new LastNameMode(eventId);
		} else if ("1".equals(modeTag)) {
			return new OrganizationMode(eventId);
		}
		throw new IllegalArgumentException("No speaker list mode " + modeTag);
	}
}
