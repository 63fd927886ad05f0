package com.velnevio.mydefaultpname.navigation;

/**
 * Opens the app's screens. The screens of this part are opened by class, with the extras they
 * read; a screen of the larger program is opened by an implicit intent whose action is the app
 * package, a dot and the screen's name, carrying the call's arguments as extras.
 */
public final class Navigator2 {

	private Navigator2() {
	}
}
