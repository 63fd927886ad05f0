/*
 * Starts a Hermes check-in for the signed-in account by taking the code after the last "hermes="
 * in the scanned text and handing it to HermesLoginService, together with a query fragment built
 * from the account's ID and access level. It then posts a "contacting server" status while the
 * service runs in the background.
 */
package com.velnevio.mydefaultpname.hermes;

import android.content.Context;

import com.velnevio.mydefaultpname.context.HomeScreenContext;
import com.velnevio.mydefaultpname.events.StatusEvent;
import com.velnevio.mydefaultpname.qrcodes.QrCodeHandler;
import com.velnevio.wvc2017.R;

import de.greenrobot.event.EventBus;

public final class AccountHermesLoginHandler implements QrCodeHandler {

  @Override
  public final void login(
      Context context,
      String qrCode,
      HomeScreenContext homeScreenContext) {
    // For "a=1&hermes=ABC" this yields "ABC"; with no "hermes=" present the index is -1, so the
    // result is the text minus its first six characters.
    final String hermesQrCode =
        qrCode.substring(qrCode.lastIndexOf("hermes=") + "hermes=".length());

    context.startService(HermesLoginService.createIntent(
        context,
        hermesQrCode,
        String.format(
            "AccountID=%s&aal=%s",
            homeScreenContext.getAccount().getAccountID(),
            homeScreenContext.getAccount().getAccountAccessLevel()),
        homeScreenContext.getEventId()));

    String contactingServerMsg = context.getResources().getString(R.string.contacting_server);
    EventBus.getDefault().post(new StatusEvent(contactingServerMsg));
  }

}
