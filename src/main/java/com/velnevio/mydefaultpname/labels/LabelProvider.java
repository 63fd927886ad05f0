package com.velnevio.mydefaultpname.labels;

import java.util.List;

/**
 * The event's numbered labels; a label that is not set is "".
 */
public final class LabelProvider {

	private final List<String> labels;

	public LabelProvider(List<String> labels) {
		this.labels = labels;
	}

	public String getLabel(int index) {
		// A null list, an out-of-range or negative index, and a null entry all give "". The method
		// never returns null.
		if (labels == null || index < 0 || index >= labels.size() || labels.get(index) == null) {
			return "";
		}
		return labels.get(index);
	}
}
