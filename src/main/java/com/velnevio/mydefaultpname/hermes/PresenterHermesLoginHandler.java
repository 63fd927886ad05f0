/*
 * Starts a Hermes check-in on behalf of a presenter. It extracts the code after the last "hermes="
 * in the scanned text the same way the account handler does, but identifies the caller by the
 * presenter ID fixed at construction instead of the signed-in account. It then posts a "contacting
 * server" status.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Context;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.events.StatusEvent;
import com.velnevio.mydefaultpname.qrcodes.QrCodeHandler;
import com.velnevio.wvc2017.R;

import de.greenrobot.event.EventBus;

public final class PresenterHermesLoginHandler implements QrCodeHandler {
  
  private final String presenterId;
  
  public PresenterHermesLoginHandler(String presenterId) {
    this.presenterId = presenterId;
  }
  
  @Override
  public final void login(
      final Context context,
      final String qrCode,
      final HomeScreenContext homeScreenContext) {
    final String hermesQrCode = qrCode.substring(qrCode.lastIndexOf("hermes=") + "hermes=".length());

    // Only the event ID is taken from homeScreenContext here; the caller identity comes from
    // presenterId alone.
    context.startService(HermesLoginService.createIntent(
        context,
        hermesQrCode,
        String.format("PresenterID=%s", presenterId),
        homeScreenContext.getEventId()));

    EventBus.getDefault().post(new StatusEvent(context.getResources().getString(R.string.contacting_server)));

  }

}
