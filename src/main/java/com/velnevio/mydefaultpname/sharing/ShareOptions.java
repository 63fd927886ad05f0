package com.velnevio.mydefaultpname.sharing;

/**
 * What a screen's share menu says about the thing it shares.
 */
public interface ShareOptions {

	/** The share menu's title, such as "Share this speaker". */
	CharSequence getTitle();
}
