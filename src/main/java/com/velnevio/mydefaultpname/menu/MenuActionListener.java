package com.velnevio.mydefaultpname.menu;

/**
 * A screen that handles the actions of its secondary menu's buttons itself, such as "39" (add
 * the shown person to the contacts).
 */
public interface MenuActionListener {

	/**
	 * This receives the raw action string, which is "" when the button has none.
	 */
	void onMenuAction(String jsonAction);
}
