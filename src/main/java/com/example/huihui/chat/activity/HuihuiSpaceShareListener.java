/*
 * Shares the current page to the app's own share screen. It packs a fixed service name, an empty
 * logo, the info key value 3, the page title and the share URL into name-value pairs, starts
 * ShareHuihuiSpace through ActivityLauncher, then closes the popup.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.ui.ShareHuihuiSpace;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HuihuiSpaceShareListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   HuihuiSpaceShareListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      NameValuePair infokey = new BasicNameValuePair("infokey", "3");
      NameValuePair svcName = new BasicNameValuePair("svcName", "分享一条链接");
      NameValuePair logo = new BasicNameValuePair("logo", "");
      // The page title becomes the detail text and the share URL the web link; both are read from
      // the popup's host activity at click time.
      NameValuePair svcDetail = new BasicNameValuePair("svcDetail", dialog.activity.pageTitle);
      NameValuePair webUrl = new BasicNameValuePair("webUrl", dialog.activity.shareUrl);
      ActivityLauncher.startWithParams(dialog.activity.activity, ShareHuihuiSpace.class, infokey, webUrl, svcName, svcDetail, logo);
      dialog.dismiss();
   }
}
