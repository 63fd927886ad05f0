/*
 * Integer division by 86400 seconds: 90000 seconds gives 1 day.
 */
package com.velnevio.mydefaultpname.utils.countdown;

/**
 * Whole days left.
 */
public final class DaysCountdownUnit extends CountdownUnit {

	@Override
	public long countOf(long secondsLeft) {
		return secondsLeft / 86400;
	}
}
