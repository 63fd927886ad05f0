/*
 * getView fills a recycled or newly inflated row. The title comes from the title display, and the
 * detail parts are gathered in a fixed order and joined into one line. Of the constructor's
 * arguments, only the layout, the four flags, the title display and the session formatter are
 * kept.
 */
package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleNumberDisplay;
import com.velnevio.mydefaultpname.sessions.SessionNumberFormatter;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Presentation rows: the (numbered) title, then a detail line of the parts the flags ask for:
 * start date, start time, session number, track. The row layout holds presentation_title and
 * presentation_details. The rows show no image: the repository, image loader, conference and
 * image options are taken for the profile's call only.
 */
public final class PresentationListAdapter extends ArrayAdapter<Presentation> {

	private final int layout;
	/**
	 * Each flag turns one detail part on, but a part still drops out when its value is missing.
	 */
	private final boolean showDate, showTime, showSession, showTrack;
	private final PresentationTitleNumberDisplay titleDisplay;
	private final SessionNumberFormatter sessionNumbers;

	public PresentationListAdapter(Context context, int layout, List<Presentation> presentations,
			PresentationRepository repository, ImageLoader imageLoader, boolean showDate, boolean showTime,
			boolean showSession, boolean showTrack, PresentationTitleNumberDisplay titleDisplay,
			HomeScreenContext conference, DisplayOptions imageOptions, SessionNumberFormatter sessionNumbers) {
		super(context, layout, presentations);
		this.layout = layout;
		this.showDate = showDate;
		this.showTime = showTime;
		this.showSession = showSession;
		this.showTrack = showTrack;
		this.titleDisplay = titleDisplay;
		this.sessionNumbers = sessionNumbers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps whatever it showed before, so every view below is set on each call,
		// including the detail line's visibility.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		Presentation presentation = getItem(position);
		((TextView) row.findViewById(R.id.presentation_title)).setText(titleDisplay.getTitle(presentation));

		List<String> details = new ArrayList<>();
		// The start is stored in seconds and Date takes milliseconds: a start of 3600 becomes
		// 3600000. The 1000L keeps the product in long.
		Date start = new Date(presentation.getPresentationTimeStartUNIX() * 1000L);
		// A start of 0 or less counts as unset, so neither the date nor the time part is added.
		if (showDate && presentation.getPresentationTimeStartUNIX() > 0) {
			// The date and time formats follow the device's default locale.
			details.add(DateFormat.getDateInstance(DateFormat.MEDIUM).format(start));
		}
		if (showTime && presentation.getPresentationTimeStartUNIX() > 0) {
			details.add(DateFormat.getTimeInstance(DateFormat.SHORT).format(start));
		}
		// The session number goes through the formatter only when it is not empty.
		if (showSession && StringUtils.isNotEmpty(presentation.getSessionNumber())) {
			details.add(sessionNumbers.format(presentation.getSessionNumber()));
		}
		if (showTrack && StringUtils.isNotEmpty(presentation.getTrack())) {
			details.add(presentation.getTrack());
		}
		TextView detailView = row.findViewById(R.id.presentation_details);
		// With a date, a time and a track, the line reads "date · time · track"; a single part has
		// no separator.
		detailView.setText(TextUtils.join(" \u00b7 ", details));
		// GONE rather than INVISIBLE, so a row without details takes no space for the line.
		detailView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
		return row;
	}
}
