package com.velnevio.mydefaultpname.config;

import lombok.Getter;

/**
 * The event's boost settings, part of the config's event JSON.
 */
@Getter
public class BoostSettings {

	/** The team-member code an account needs to browse the team members. */
	private String teamMemberCode;
}
