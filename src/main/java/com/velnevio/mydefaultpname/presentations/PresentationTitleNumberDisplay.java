package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.utils.StringUtils;

/**
 * A presentation's title as the lists show it: when the event numbers its presentations, the
 * number and the title through the config's format (%1$s the number, %2$s the title; "%1$s - %2$s"
 * when the format is empty).
 */
public final class PresentationTitleNumberDisplay {

	private final String format;
	private final boolean hasNumbers;

	public PresentationTitleNumberDisplay(String format, boolean hasNumbers) {
		this.format = StringUtils.orDefault(format, "%1$s - %2$s");
		this.hasNumbers = hasNumbers;
	}

	public String getTitle(Presentation presentation) {
		// Without numbers, or when this presentation's number is empty, the title is shown alone.
		if (hasNumbers && StringUtils.isNotEmpty(presentation.getPresentationNumber())) {
			// With the default format, number "12" and title "Keynote" give "12 - Keynote".
			return String.format(format, presentation.getPresentationNumber(), presentation.getTitle());
		}
		return presentation.getTitle();
	}
}
