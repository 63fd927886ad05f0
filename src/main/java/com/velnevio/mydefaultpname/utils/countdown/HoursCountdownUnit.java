package com.velnevio.mydefaultpname.utils.countdown;

/**
 * Hours left beyond the whole days.
 */
public final class HoursCountdownUnit extends CountdownUnit {

	@Override
	public long countOf(long secondsLeft) {
		// 190,980 seconds is 53 whole hours, and % 24 leaves 5.
		return secondsLeft / 3600 % 24;
	}
}
