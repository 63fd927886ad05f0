package com.velnevio.mydefaultpname.tiles;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.messages.MessageData;

/**
 * Shows a tapped message of a message tile: its title and text in a dialog.
 */
final class MessageRowAction implements View.OnClickListener {

	private final LinearLayout messageList;
	private final MessageData message;

	MessageRowAction(MessageTile tile, LinearLayout messageList, MessageData message) {
		this.messageList = messageList;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// The list's context is used because an AlertDialog needs an activity's context. The OK
		// button only dismisses.
		new AlertDialog.Builder(messageList.getContext())
				.setTitle(message.getTitle())
				.setMessage(message.getMessage())
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
