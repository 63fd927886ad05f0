package com.velnevio.mydefaultpname.config;

import java.util.Map;

import lombok.Getter;

/**
 * The event's boost settings, part of the config's event JSON.
 */
@Getter
public class BoostSettings {

	/** The team-member code an account needs to browse the team members. */
	private String teamMemberCode;
	/** The presenter profile's boost menu JSON by account role; "default" serves the other roles. */
	private Map<String, String> presenterMenu;
	/**
	 * Who sees a presenter's cell phone: "all", or the roles joined by "@@@"; nobody when empty.
	 */
	private String phoneDisplayRule;
}
