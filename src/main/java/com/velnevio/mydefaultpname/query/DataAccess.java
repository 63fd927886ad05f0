package com.velnevio.mydefaultpname.query;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.booths.BoothDataSource;
import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.utils.DataType;

/**
 * Gives the data source of a kind of data; the caller casts it to that source's class.
 */
public final class DataAccess {

	private DataAccess() {
	}

	/** The conference is the event the screen shows; the sources' queries name the event themselves. */
	public static Object getDataSource(DataType type, HomeScreenContext conference) {
		switch (type) {
		case BOOTH:
			// Uses the application context, so the source holds no activity.
			return new BoothDataSource(EventScribeApplication.getAppContext());
		default:
			throw new IllegalArgumentException("No data source for " + type);
		}
	}
}
