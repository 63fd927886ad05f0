package com.velnevio.mydefaultpname.tiles.sponsors;

/**
 * A colour as the sponsor screen JSON gives it: red, green and blue 0-255, alpha 0-1.
 */
public final class ColorsHash {

	private int r;
	private int g;
	private int b;
	/**
	 * Opaque unless set.
	 */
	private float a = 1f;

	/** The colour as "#AARRGGBB", the form the colour parsers read. */
	public String toRGBA() {
		// Alpha 0.5 rounds to 128, so r 255, g 0, b 0 give "#80FF0000".
		return String.format("#%02X%02X%02X%02X", Math.round(a * 255), r, g, b);
	}
}
