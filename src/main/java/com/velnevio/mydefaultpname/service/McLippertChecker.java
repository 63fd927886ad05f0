package com.velnevio.mydefaultpname.service;

import android.app.IntentService;
import android.content.Intent;

import com.velnevio.mydefaultpname.background.BackgroundLog;
import com.velnevio.mydefaultpname.background.BackgroundLogDao;
import com.velnevio.mydefaultpname.background.BackgroundTaskRunner;

/**
 * The background checker: records its run in the background log, so that the next run waits for
 * the runner's check interval.
 */
public class McLippertChecker extends IntentService {

	public McLippertChecker() {
		super("McLippertChecker");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		BackgroundLogDao dao = new BackgroundLogDao(this);
		BackgroundLog log = BackgroundTaskRunner.storedLog(dao);
		// The time of this run is stored; the next run is measured from it.
		log.setLastRunTime(System.currentTimeMillis());
		dao.update(log);
	}
}
