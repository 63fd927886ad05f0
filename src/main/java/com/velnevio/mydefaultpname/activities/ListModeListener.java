package com.velnevio.mydefaultpname.activities;

/**
 * A screen whose list mode can be replaced by its current mode.
 */
public interface ListModeListener {

	/**
	 * Replaces the screen's mode with newMode. The current mode calls it through the listener it
	 * was given.
	 */
	void setListMode(ListMode newMode);
}
