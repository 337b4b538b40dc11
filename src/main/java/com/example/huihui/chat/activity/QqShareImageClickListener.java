/*
 * Shares the current page to Qzone. It builds a Bundle like the QQ share, but the logo goes in as
 * a one-item image URL list under imageUrl and no cflag is set, then it calls
 * ChatShareActivity.shareToQzone and closes the popup.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class QqShareImageClickListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   QqShareImageClickListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      final Bundle params = new Bundle();
      params.putString("title", "分享一条链接");
      ArrayList<String> imageUrls = new ArrayList<String>();
      imageUrls.add(ChatShareActivity.SHARE_LOGO_PATH);
      params.putStringArrayList("imageUrl", imageUrls);
      params.putString("targetUrl", dialog.activity.shareUrl);
      params.putString("summary", dialog.activity.pageTitle);
      params.putString("appName", "诲诲");
      params.putInt("req_type", 1);
      ChatShareActivity.shareToQzone(dialog.activity, params);
      dialog.dismiss();
   }
}
