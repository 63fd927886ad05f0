package com.velnevio.mydefaultpname.config;

import java.util.List;

import lombok.Getter;

/**
 * An event's configuration, parsed from the event's config JSON.
 */
@Getter
public class Config {

	/** Menu titles and row labels, by number. */
	private List<String> labels;

	/** Versions 1 and below have no grab bags. */
	private int homeScreenVersion;

	/** Action bar colours, such as "#1A3C6E". */
	private String navBgColor;
	private String navFgColor;
	/** While empty, the background checker runs once per check interval. */
	private String iNetKa;
}
