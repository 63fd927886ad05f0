package com.velnevio.mydefaultpname.utils.color;

import android.graphics.Color;

/**
 * Reads the widgets' colours: "#RRGGBB" or "#AARRGGBB" (the form of the colours hash's toRGBA).
 */
public final class ColorParser {

	private ColorParser() {
	}

	/** @throws IllegalArgumentException for a colour of another form */
	public static int parseColor(String color) {
		// Whitespace around the colour is trimmed first. A null colour throws NullPointerException
		// here.
		return Color.parseColor(color.trim());
	}
}
