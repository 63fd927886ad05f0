package com.velnevio.mydefaultpname.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.mydefaultpname.images.DisplayOptions;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.utils.StringUtils;
import com.velnevio.wvc2017.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter rows: photo, full name and up to two detail lines (position, then organization).
 * The row layout holds presenter_photo, presenter_name and presenter_details.
 */
public final class PresenterRowAdapter extends ArrayAdapter<Presenter> {

	/** Where the presenters' photo files are served, as the profile loads them. */
	static final String PHOTO_URL = "http://www.speakerphotos.example/Uploads/photos/";

	private final int layout;
	private final int detailLines;
	private final int photoVisibility;
	private final DisplayOptions imageOptions;
	/**
	 * Each adapter makes its own loader.
	 */
	private final ImageLoader imageLoader = ImageLoaderFactory.create(0);

	/**
	 * @param detailLines how many detail lines show under the name: 0, 1 (position) or 2 (and
	 *            organization); the rows must hold those columns
	 * @param photoVisibility View.VISIBLE shows the photos that are set; otherwise the photo
	 *            view takes this visibility
	 */
	public PresenterRowAdapter(Context context, int layout, List<Presenter> presenters, int detailLines,
			int photoVisibility, DisplayOptions imageOptions) {
		super(context, layout, presenters);
		this.layout = layout;
		this.detailLines = detailLines;
		this.photoVisibility = photoVisibility;
		this.imageOptions = imageOptions;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled. Name, details and photo visibility are set for every row, so no
		// earlier presenter's state stays visible.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		Presenter presenter = getItem(position);
		((TextView) row.findViewById(R.id.presenter_name)).setText(presenter.getPresenterFullName());

		List<String> details = new ArrayList<>();
		// Lines count from the top: 1 shows only the position. Empty values are skipped, so with 2
		// the organization may be the only line.
		if (detailLines > 0 && StringUtils.isNotEmpty(presenter.getPresenterPosition())) {
			details.add(presenter.getPresenterPosition());
		}
		if (detailLines > 1 && StringUtils.isNotEmpty(presenter.getPresenterOrganization())) {
			details.add(presenter.getPresenterOrganization());
		}
		TextView detailView = row.findViewById(R.id.presenter_details);
		// Each part takes its own line.
		detailView.setText(TextUtils.join("\n", details));
		detailView.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);

		ImageView photo = row.findViewById(R.id.presenter_photo);
		// A non-VISIBLE setting wins over every photo, and no image is loaded then.
		if (photoVisibility != View.VISIBLE) {
			photo.setVisibility(photoVisibility);
		} else if (StringUtils.isEmpty(presenter.getPresenterPhotoFileName())) {
			// INVISIBLE, not GONE, keeps the photo's space, so the row's layout does not shift.
			photo.setVisibility(View.INVISIBLE);
		} else {
			photo.setVisibility(View.VISIBLE);
			// The file name is appended to PHOTO_URL as it is stored: "a.jpg" is loaded from
			// PHOTO_URL + "a.jpg".
			imageLoader.displayImage(photo, PHOTO_URL + presenter.getPresenterPhotoFileName(), imageOptions);
		}
		return row;
	}
}
