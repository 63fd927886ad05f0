package com.velnevio.mydefaultpname.config;

import com.velnevio.mydefaultpname.presentations.PresentationSettings;

import lombok.Getter;

/**
 * The config's event JSON: settings of the event's features. A missing part is read as its
 * defaults.
 */
@Getter
public class EventJson {

	/**
	 * Gson keeps these defaults when the part is missing; an explicit null replaces them.
	 */
	private PresentationSettings presentationSettings = new PresentationSettings();
	private BoostSettings boostSettings = new BoostSettings();
}
