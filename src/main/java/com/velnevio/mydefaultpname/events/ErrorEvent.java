/*
 * Carries one error message, set at construction, for posting on the event bus.
 */
package com.velnevio.mydefaultpname.events;

public final class ErrorEvent {
	
	private String message = null;
	
	public ErrorEvent(final String message) {
		this.message = message;
	}
	
	public final String getMessage() {
		return message;
	}
	
}
