package com.velnevio.mydefaultpname.home;

/**
 * Scrolls the home screen's wall back to the saved position, {x, y}.
 */
final class BrickWallScrollRestorer implements Runnable {

	private final BrickWallActivity activity;
	private final int[] position;

	BrickWallScrollRestorer(BrickWallActivity activity, int[] position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		// position is {x, y}; an array shorter than two throws ArrayIndexOutOfBoundsException.
		activity.scrollView.scrollTo(position[0], position[1]);
	}
}
