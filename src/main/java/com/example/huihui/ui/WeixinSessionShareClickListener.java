/*
 * Shares the current web page to a WeChat chat. It registers the app id with the activity's wxApi
 * and wraps the page URL in a webpage message titled share a link. The message carries the page
 * title as description and a thumbnail from the lianjie drawable, and after sending it the popup
 * is closed.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeixinSessionShareClickListener implements View.OnClickListener {
    final SharePopupWindow4 popup;

    WeixinSessionShareClickListener(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        this.popup.activity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.popup.activity.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享一条链接";
        msg.description = this.popup.activity.title;
        Bitmap thumb = BitmapFactory.decodeResource(this.popup.activity.getResources(), R.drawable.lianjie);
        // The thumbnail is scaled to 150 by 150 pixels before encoding, and the full-size bitmap
        // is recycled right away because only the scaled copy is used.
        Bitmap scaledThumb = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtil.toByteArray(scaledThumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = ActivityWeb.buildTransaction("webpage");
        req.message = msg;
        // Scene 0 sends to a chat session; the timeline handler differs only in using 1.
        req.scene = 0;
        this.popup.activity.wxApi.sendReq(req);
        this.popup.dismiss();
    }
}
