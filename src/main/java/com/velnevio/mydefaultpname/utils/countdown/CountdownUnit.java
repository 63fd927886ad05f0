package com.velnevio.mydefaultpname.utils.countdown;

/**
 * One unit of a countdown clock: days, hours, minutes or seconds.
 */
public abstract class CountdownUnit {

	/** The unit's count in the time left, e.g. 5 hours of 1 day 5 hours 3 minutes. */
	public abstract long countOf(long secondsLeft);
}
