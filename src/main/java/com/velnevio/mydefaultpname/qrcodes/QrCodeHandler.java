package com.velnevio.mydefaultpname.qrcodes;

import android.content.Context;

import com.velnevio.mydefaultpname.context.HomeScreenContext;

/**
 * Acts on a scanned QR code for the given event.
 */
public interface QrCodeHandler {

	/**
	 * Takes the event as a home screen context, so one handler serves any event.
	 */
	void login(Context context, String qrCode, HomeScreenContext homeScreenContext);
}
