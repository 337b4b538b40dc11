/*
 * Shares the current web page to the WeChat timeline. It registers the app with the SDK and wraps
 * pageUrl in a webpage message with a fixed title and pageTitle as description. It then attaches a
 * thumbnail of the lianjie drawable, sends the request and closes the popup.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeChatTimelineShareListener2 implements View.OnClickListener {
    final SharePopupWindow3 popup;

    WeChatTimelineShareListener2(SharePopupWindow3 sharePopupWindow3) {
        this.popup = sharePopupWindow3;
    }

    @Override
    public final void onClick(View view) {
        this.popup.webActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.popup.webActivity.pageUrl;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = "分享一条链接";
        message.description = this.popup.webActivity.pageTitle;
        Bitmap logo = BitmapFactory.decodeResource(this.popup.webActivity.getResources(), R.drawable.lianjie);
        // With filter true, createScaledBitmap gives a smoothed 150 x 150 copy, whatever the
        // drawable's aspect ratio.
        Bitmap thumb = Bitmap.createScaledBitmap(logo, 150, 150, true);
        // The full-size bitmap is recycled once the scaled copy exists; only the thumbnail is
        // turned into bytes.
        logo.recycle();
        message.thumbData = BitmapUtil.toByteArray(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        ShareWebActivity shareWebActivity = this.popup.webActivity;
        req.transaction = ShareWebActivity.appendTimestamp("webpage");
        req.message = message;
        // 1: timeline
        req.scene = 1;
        this.popup.webActivity.wxApi.sendReq(req);
        this.popup.dismiss();
    }
}
