package com.velnevio.mydefaultpname.container;

import lombok.Data;

/**
 * A container's own banner images, one for each orientation.
 */
@Data
public class ContainerInfo {

	/**
	 * landBanner is for landscape, portBanner for portrait.
	 */
	private String landBanner;
	private String portBanner;
}
