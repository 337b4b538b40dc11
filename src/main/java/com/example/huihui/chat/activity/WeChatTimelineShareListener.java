/*
 * Posts the current page to the WeChat timeline as a web page message. It registers the app, wraps
 * the share URL in a web page object, and uses a fixed title and the page title as description. A
 * link image scaled to 150 by 150 pixels becomes the thumbnail bytes, and the request is sent
 * through the host's wxApi before the popup closes.
 */
package com.example.huihui.chat.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.ui.R;
import com.example.huihui.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeChatTimelineShareListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   WeChatTimelineShareListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      // The app is registered again on every tap, before the request is built.
      dialog.activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
      WXWebpageObject webpage = new WXWebpageObject();
      webpage.webpageUrl = dialog.activity.shareUrl;
      WXMediaMessage msg = new WXMediaMessage(webpage);
      msg.title = "分享一条链接";
      msg.description = dialog.activity.pageTitle;
      Bitmap thumb = BitmapFactory.decodeResource(dialog.activity.getResources(), R.drawable.lianjie);
      // The source drawable is scaled to a 150 by 150 thumbnail, and the full-size bitmap is
      // recycled right after.
      Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
      thumb.recycle();
      msg.thumbData = BitmapUtil.toByteArray(thumbBmp);
      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = ChatShareActivity.buildTransaction("webpage");
      req.message = msg;
      // The timeline scene posts to the user's timeline instead of a chat; this is the only line
      // that differs from the chat share listener.
      req.scene = SendMessageToWX.Req.WXSceneTimeline;
      dialog.activity.wxApi.sendReq(req);
      dialog.dismiss();
   }
}
