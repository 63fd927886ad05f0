package com.velnevio.mydefaultpname.interfaces;

import java.util.List;

/**
 * A list load, run again for every refresh of a list screen.
 */
public interface ListLoader<T> {

	/**
	 * This is called on every refresh, so it reads current data each time.
	 */
	List<T> load();
}
