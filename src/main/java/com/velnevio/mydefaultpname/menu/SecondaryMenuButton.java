package com.velnevio.mydefaultpname.menu;

import java.util.Map;

import lombok.Data;

/**
 * A button of the secondary menu, as the menu JSON gives it: its icon (an image name under the
 * event's image base URL, or a full URI), its title, its action ("share", an action number such
 * as "8", or a URL) and the extras the action's screen reads. Its action is what a tap on it is
 * tracked by.
 */
@Data
public class SecondaryMenuButton {

	private String title;
	private String icon;
	private String action;
	private Map<String, String> extras;
}
