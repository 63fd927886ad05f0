/*
 * Carries a status message and a level for the event bus; the one-argument constructor leaves the
 * level at its default of 1.
 */
package com.velnevio.mydefaultpname.events;

public final class StatusEvent {
	
	private String message = null;
	private int level = 1;
	
	public StatusEvent(final String message) {
		this.message = message;
	}
	
	public StatusEvent(final String message, int level) {
		this.message = message;
		this.level = level;
	}

	public final String getMessage() {
		return message;
	}
	
	public final int getLevel() {
		return level;
	}
	
}
