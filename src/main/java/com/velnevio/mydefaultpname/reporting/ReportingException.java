package com.velnevio.mydefaultpname.reporting;

/**
 * A fault worth reporting to the crash log, though the app goes on.
 */
public class ReportingException extends Exception {

	/**
	 * Checked, so callers must report or handle it.
	 */
	public ReportingException(String message) {
		super(message);
	}
}
