package com.velnevio.mydefaultpname.menu;

import lombok.Data;

/**
 * A button of the secondary menu; its action is what a tap on it is tracked by.
 */
@Data
public class SecondaryMenuButton {

	private String action;
}
