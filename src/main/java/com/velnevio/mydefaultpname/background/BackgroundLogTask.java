/*
 * A background task tied to one BackgroundLog row. It counts as eligible only when the owner's
 * settings return an empty getINetKa() and the log's last run is due by the runner's
 * checkInterval. startChecker launches the checker service with the owner's context.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Intent;

import com.velnevio.mydefaultpname.service.McLippertChecker;
import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * An item of background work.
 */
final class BackgroundLogTask implements BackgroundTask {

	final BackgroundLog log;
	final BackgroundTaskRunner owner;

	BackgroundLogTask(BackgroundTaskRunner owner,
					  BackgroundLog log) {
		this.owner = owner;
		this.log = log;
	}

	@Override
	public final boolean isEligible() {
		return StringUtils.isEmpty(owner.settings.getINetKa())
				&& BackgroundTaskRunner.isDue(
			log.getLastRunTime(), BackgroundTaskRunner.checkInterval);
	}

	@Override
	public final void startChecker() {
		Intent intent = new Intent(owner.context, McLippertChecker.class);
		owner.context.startService(intent);
	}
}
