package com.velnevio.mydefaultpname.listeners;

import android.app.AlertDialog;
import android.view.View;

/**
 * Runs a tap's action only for an account whose access level reaches the required one; below it,
 * the tap shows the error message instead.
 */
public final class AccessLevelClickListener implements View.OnClickListener {

	private final int accountLevel;
	private final int requiredLevel;
	private final String errorMessage;
	private final View.OnClickListener action;

	public AccessLevelClickListener(int accountLevel, int requiredLevel, String errorMessage, View.OnClickListener action) {
		this.accountLevel = accountLevel;
		this.requiredLevel = requiredLevel;
		this.errorMessage = errorMessage;
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		// Equal levels pass: an account at level 2 may use a tile that requires 2, but not one
		// that requires 3.
		if (accountLevel < requiredLevel) {
			// The dialog only informs the user; OK just closes it, and the action does not run.
			new AlertDialog.Builder(v.getContext())
					.setMessage(errorMessage)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		} else {
			action.onClick(v);
		}
	}
}
