package com.velnevio.mydefaultpname.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SectionIndexer;

/**
 * The side index: touching or sliding over it scrolls the list to the first row of the section at
 * that height. The index spans all sections of the list's adapter (a SectionIndexer) from top to
 * bottom, whatever number of labels it shows.
 */
final class SideIndexTouchListener implements View.OnTouchListener {

	private final BaseRecyclerActivity<?> activity;

	SideIndexTouchListener(BaseRecyclerActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View index, MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
			// UP is consumed to end the gesture; other actions, such as CANCEL, are passed on.
			return action == MotionEvent.ACTION_UP;
		}
		RecyclerView.Adapter<?> adapter = activity.getRecyclerView().getAdapter();
		if (!(adapter instanceof SectionIndexer) || index.getHeight() <= 0) {
			return false;
		}
		SectionIndexer indexer = (SectionIndexer) adapter;
		Object[] sections = indexer.getSections();
		if (sections == null || sections.length == 0) {
			return false;
		}
		// The touch height maps to a section in proportion. Example: a height of 500 px, 26
		// sections and y = 250 give 250 * 26 / 500 = 13.
		int section = (int) (event.getY() * sections.length / index.getHeight());
		// A slide past either edge gives a y below 0 or beyond the height, so the section is
		// clamped to 0..length-1.
		section = Math.max(0, Math.min(sections.length - 1, section));
		int position = indexer.getPositionForSection(section);
		RecyclerView.LayoutManager layoutManager = activity.getLayoutManager();
		// An offset of 0 puts the section's first row at the top; scrollToPosition only makes it
		// visible.
		if (layoutManager instanceof LinearLayoutManager) {
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
		} else {
			activity.getRecyclerView().scrollToPosition(position);
		}
		return true;
	}
}
