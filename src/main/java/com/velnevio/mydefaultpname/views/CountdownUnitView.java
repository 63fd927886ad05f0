package com.velnevio.mydefaultpname.views;

import android.content.Context;
import android.widget.TextView;

import com.velnevio.mydefaultpname.utils.countdown.CountdownUnit;

/**
 * One unit of a countdown: its count of the time left until the start, over its label. While
 * shown, it counts down each second; after the start it shows 0.
 */
public final class CountdownUnitView extends TextView {

	private final String label;
	private final CountdownUnit unit;
	private final long startUnixSeconds;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			update();
			// The tick is not aligned to second boundaries, so a shown count can lag by up to a
			// second.
			postDelayed(this, 1000);
		}
	};

	public CountdownUnitView(Context context, String label, CountdownUnit unit, long startUnixSeconds) {
		super(context);
		this.label = label;
		this.unit = unit;
		this.startUnixSeconds = startUnixSeconds;
		update();
	}

	private void update() {
		// This is clamped at 0, so after the start every unit shows 0 rather than a negative
		// count.
		long secondsLeft = Math.max(0, startUnixSeconds - System.currentTimeMillis() / 1000);
		setText(unit.countOf(secondsLeft) + "\n" + label);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Ticking runs only while attached. The tick posts itself again each second.
		post(tick);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback ends the self-reposting loop when the view leaves the window.
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
