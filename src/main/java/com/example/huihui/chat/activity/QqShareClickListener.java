/*
 * Shares the current page to QQ as a link. It fills a Bundle with a fixed title, the shared logo
 * path, the page URL and title, the app name, a request type and the host's share flag, passes it
 * to ChatShareActivity.shareToQQ, then closes the popup.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   QqShareClickListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      final Bundle params = new Bundle();
      params.putString("title", "分享一条链接");
      params.putString("imageLocalUrl", ChatShareActivity.SHARE_LOGO_PATH);
      params.putString("targetUrl", dialog.activity.shareUrl);
      params.putString("summary", dialog.activity.pageTitle);
      params.putString("appName", "诲诲");
      params.putInt("req_type", 1);
      // cflag is taken from the host's shareFlag rather than fixed here.
      params.putInt("cflag", dialog.activity.shareFlag);
      
      ChatShareActivity.shareToQQ(dialog.activity, params);
      dialog.dismiss();
   }
}
