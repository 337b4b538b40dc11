/*
 * Opens MctChatActivity for the shop shown on a SelectVIPCardDetail screen, passing the detail's
 * merchantShopId and an infokey of "0" as launch parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.example.huihui.util.ActivityLauncher;

final class CardChatClickListener implements View.OnClickListener {
  final SelectVIPCardDetail detail;


  CardChatClickListener(SelectVIPCardDetail detail) {
    this.detail = detail;
  }

  @Override
  public final void onClick(View v) {
    // merchantShopId is read at click time, so whatever value the detail holds when tapped is the
    // one sent.
    BasicNameValuePair shopNameValuePair = new BasicNameValuePair("merchantShopId", detail.merchantShopId);
    BasicNameValuePair infokeyNameValuePair = new BasicNameValuePair("infokey", "0");
    ActivityLauncher.startWithParams(detail.activity, MctChatActivity.class,
        new NameValuePair[] {shopNameValuePair, infokeyNameValuePair});
  }
}
