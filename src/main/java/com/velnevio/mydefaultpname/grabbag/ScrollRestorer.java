package com.velnevio.mydefaultpname.grabbag;

/**
 * Scrolls the grab bag's wall back to the saved position, {x, y}.
 */
final class ScrollRestorer implements Runnable {

	private final GrabBagActivity activity;
	private final int[] position;

	ScrollRestorer(GrabBagActivity activity, int[] position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		// position must hold at least two values, x then y.
		activity.scrollView.scrollTo(position[0], position[1]);
	}
}
