package com.velnevio.mydefaultpname.background;

import android.content.Context;

import com.velnevio.mydefaultpname.config.Config;
import com.velnevio.mydefaultpname.query.RequestParams;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the background work that is due; the application runs it once on create.
 */
public final class BackgroundTaskRunner {

	/** How long after a run the checker is due again. */
	static final long checkInterval = TimeUnit.DAYS.toMillis(1);

	final Context context;
	/** The current event's config. */
	final Config settings;

	public BackgroundTaskRunner(Context context, Config settings) {
		this.context = context;
		this.settings = settings;
	}

	/** Starts each eligible task; without a current event there is nothing to check. */
	public void run() {
		// Without an event config, not even the log row is read or created.
		if (settings == null) {
			return;
		}
		for (BackgroundTask task : tasks()) {
			if (task.isEligible()) {
				task.startChecker();
			}
		}
	}

	private List<BackgroundTask> tasks() {
		// The log row is loaded, or created, before the tasks are built.
		BackgroundLog log = storedLog(new BackgroundLogDao(context));
		return Collections.<BackgroundTask>singletonList(new BackgroundLogTask(this, log));
	}

	static boolean isDue(long lastRun, long interval) {
		// A last run at 0 is always due. A run 23 hours ago is not due with a one-day interval. A
		// clock set back before lastRun makes it not due.
		return System.currentTimeMillis() - lastRun >= interval;
	}

	/** The one background log row, created (never run) when none is stored. */
	public static BackgroundLog storedLog(BackgroundLogDao dao) {
		// Empty params take the first row of any, since one row is kept.
		BackgroundLog log = dao.findFirst(new RequestParams());
		if (log == null) {
			log = new BackgroundLog();
			// Stored with lastRunTime 0, so the checker is due at once.
			dao.create(log);
		}
		return log;
	}
}
