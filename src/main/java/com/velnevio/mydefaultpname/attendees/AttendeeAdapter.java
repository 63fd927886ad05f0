/*
 * Holds a replaceable list that setAttendees swaps in before redrawing every row. Rows use the
 * platform's two-line item layout, with the name in text1 and the company in text2.
 */
package com.velnevio.mydefaultpname.attendees;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The attendee list's rows: "first last" above the company.
 */
final class AttendeeAdapter extends RecyclerView.Adapter<AttendeeAdapter.Row> {

	/**
	 * Starts empty, so the count is 0 before the first setAttendees.
	 */
	private List<AttendeeData> attendees = new ArrayList<>();

	void setAttendees(List<AttendeeData> attendees) {
		// The list is kept as given, and notifyDataSetChanged rebinds all visible rows from it.
		this.attendees = attendees;
		notifyDataSetChanged();
	}

	@Override
	public Row onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Row(LayoutInflater.from(parent.getContext())
				.inflate(android.R.layout.simple_list_item_2, parent, false));
	}

	@Override
	public void onBindViewHolder(Row row, int position) {
		AttendeeData attendee = attendees.get(position);
		row.name.setText(attendee.getFirstName() + " " + attendee.getLastName());
		row.company.setText(attendee.getCompany());
	}

	@Override
	public int getItemCount() {
		return attendees.size();
	}

	/**
	 * Looks up the two text views once, when the row is created, so binding only sets text.
	 */
	static final class Row extends RecyclerView.ViewHolder {

		final TextView name;
		final TextView company;

		Row(View view) {
			super(view);
			name = view.findViewById(android.R.id.text1);
			company = view.findViewById(android.R.id.text2);
		}
	}
}
