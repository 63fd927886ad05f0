package com.velnevio.mydefaultpname.presentations;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * The event's presentation settings, part of the config's event JSON.
 */
@Getter
public class PresentationSettings {

	/**
	 * No Lombok getter here; showSuperSessions() reads the flag.
	 */
	@Getter(AccessLevel.NONE)
	private boolean showSuperSessions;
	/**
	 * Empty until it is set.
	 */
	private String superSessionLabel = "";
	private String dayBrowseSetting;

	public boolean showSuperSessions() {
		return showSuperSessions;
	}
}
