/*
 * Shares the current page as a chat message by starting ShareMessageActivity through
 * ActivityLauncher. It passes a fixed cover image link, the page title, the type WEB and the share
 * URL as name-value pairs.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareMessageClickListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   ShareMessageClickListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      NameValuePair coverphoto = new BasicNameValuePair("coverphoto", "http://www.share-host.example/Resource/Attached/common/lianjie.png");
      NameValuePair title = new BasicNameValuePair("title", dialog.activity.pageTitle);
      NameValuePair type = new BasicNameValuePair("type", "WEB");
      // The share URL goes under the key shareString, next to the title and type, for the target
      // screen to read.
      NameValuePair shareStringValuePair = new BasicNameValuePair("shareString", dialog.activity.shareUrl);
      ActivityLauncher.startWithParams(dialog.activity.activity, ShareMessageActivity.class, title, type, coverphoto, shareStringValuePair);
   }
}
