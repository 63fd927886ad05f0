package com.velnevio.mydefaultpname.utils.countdown;

/**
 * Minutes left beyond the whole hours.
 */
public final class MinutesCountdownUnit extends CountdownUnit {

	@Override
	public long countOf(long secondsLeft) {
		// 190,980 seconds is 3,183 whole minutes, and % 60 leaves 3.
		return secondsLeft / 60 % 60;
	}
}
