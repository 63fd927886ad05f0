package com.velnevio.mydefaultpname.utils.countdown;

/**
 * Seconds left beyond the whole minutes.
 */
public final class SecondsCountdownUnit extends CountdownUnit {

	@Override
	public long countOf(long secondsLeft) {
		// 190,980 seconds gives 0, and 61 seconds gives 1.
		return secondsLeft % 60;
	}
}
