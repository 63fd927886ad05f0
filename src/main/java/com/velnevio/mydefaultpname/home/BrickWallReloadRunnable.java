package com.velnevio.mydefaultpname.home;

/**
 * Repaints the home screen after a home screen download: onResume reloads the stored grid and
 * paints the wall, the secondary menu and the sticky banner again. While no grid is stored it does
 * nothing, so a download that stored nothing does not start another.
 */
final class BrickWallReloadRunnable implements Runnable {

	private final BrickWallActivity activity;

	BrickWallReloadRunnable(BrickWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A null grid skips the repaint, so onResume never runs without a stored grid to paint.
		if (activity.loadGrid() != null) {
			activity.onResume();
		}
	}
}
