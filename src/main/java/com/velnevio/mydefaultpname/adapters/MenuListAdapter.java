/*
 * Builds the section table once, in the constructor: each row's first letter, upper-cased, becomes
 * a section in order of first appearance, and each row records its section's index. The
 * fast-scroller methods then map between sections and positions through these two parallel lists.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.velnevio.wvc2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu rows (the text in the row layout's list_content) indexed by their first letter, for the
 * fast scroller of an indexed list.
 */
public final class MenuListAdapter extends ArrayAdapter<String> implements SectionIndexer {

	private final List<String> sections = new ArrayList<>();
	private final List<Integer> rowSections = new ArrayList<>();

	public MenuListAdapter(Context context, int rowLayout, List<String> rows) {
		super(context, rowLayout, R.id.list_content, rows);
		for (String row : rows) {
			// An empty row gets the "" section instead of failing in substring.
			String letter = row.isEmpty() ? "" : row.substring(0, 1).toUpperCase();
			if (!sections.contains(letter)) {
				sections.add(letter);
			}
			rowSections.add(sections.indexOf(letter));
		}
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		// With rows "apple", "Bob", "avocado": sections are [A, B] and rowSections [0, 1, 0], so
		// section 1 gives position 1. A section past the end is clamped to the last one, and with
		// no rows indexOf gives -1, which becomes 0.
		int position = rowSections.indexOf(Math.min(section, sections.size() - 1));
		return Math.max(position, 0);
	}

	@Override
	public int getSectionForPosition(int position) {
		// A position past the end is clamped to the last row; with no rows the section is 0.
		return rowSections.isEmpty() ? 0 : rowSections.get(Math.min(position, rowSections.size() - 1));
	}
}
