package com.velnevio.mydefaultpname.tiles;

import android.widget.LinearLayout;

import com.velnevio.mydefaultpname.home.HomeScreenIcon;
import com.velnevio.mydefaultpname.messages.MessageData;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a message tile's list with a row per stored message of the event. The widget's first icon
 * marks standard messages, its second the others (the first when there is no second).
 */
final class MessageListLoader implements Runnable {

	private final MessageTile tile;
	private final LinearLayout messageList;

	MessageListLoader(MessageTile tile, LinearLayout messageList) {
		this.tile = tile;
		this.messageList = messageList;
	}

	@Override
	public void run() {
		List<String> icons = new ArrayList<>();
		if (tile.getWidget().getIconCollection() != null) {
			for (HomeScreenIcon icon : tile.getWidget().getIconCollection()) {
				icons.add(icon.getIconName());
			}
		}
		// With no icons both are null; a single icon serves both kinds of message.
		String standardIcon = icons.isEmpty() ? null : icons.get(0);
		String alternateIcon = icons.size() > 1 ? icons.get(1) : standardIcon;
		// Rows are appended to whatever the list already holds; it is not cleared here.
		for (MessageData message : MessageTile.loadMessages()) {
			MessageTile.addMessageRow(tile, messageList, message, standardIcon, alternateIcon);
		}
	}
}
