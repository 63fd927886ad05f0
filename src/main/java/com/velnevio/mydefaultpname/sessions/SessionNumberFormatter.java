package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A session number as the lists show it, through the config's format (%s the number; "Session %s"
 * when the format is empty).
 */
public final class SessionNumberFormatter {

	private final String format;

	public SessionNumberFormatter(String format) {
		this.format = StringUtils.orDefault(format, "Session %s");
	}

	/** The formatted number; "" when there is none. */
	public String format(String sessionNumber) {
		// The format must take one string argument: "Session %s" with "12" gives "Session 12".
		return StringUtils.isEmpty(sessionNumber) ? "" : String.format(format, sessionNumber);
	}
}
