package com.velnevio.mydefaultpname.utils;

/**
 * The kinds of data {@link com.velnevio.mydefaultpname.query.DataAccess} gives a source for.
 */
public enum DataType {
	/**
	 * The only kind. For it, DataAccess.getDataSource gives the BoothDataSource the tests cast to.
	 */
	BOOTH
}
