package com.velnevio.mydefaultpname.home;

import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Fetches a grid's JSON file: the client's base URL is the folder, the path is the file name.
 */
public interface HomeScreenDownloaderRester {

	/**
	 * encode = false keeps the path as given, so "42.json" is not escaped.
	 */
	@GET("/{path}")
	HomeScreenGrid getHomeScreenGrid(@Path(value = "path", encode = false) String path);
}
