package com.velnevio.mydefaultpname.background;

/**
 * Background work the runner starts when it is eligible.
 */
interface BackgroundTask {

	/**
	 * Asked on every run of the runner.
	 */
	boolean isEligible();

	/**
	 * Called only when isEligible returned true.
	 */
	void startChecker();
}
