/*
 * WeChat button handler in SharePopup: it registers with MyCode's wxApi and builds a web-page
 * message whose link is copyText. It downloads the image at shareText as a 150 by 150 thumbnail,
 * then sends the request. A malformed URL or an I/O error prints a stack trace and skips the send.
 * In either case the popup is closed afterwards.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.util.BitmapUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class WeixinShareClickListener implements View.OnClickListener {

    final SharePopup popup;

    WeixinShareClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        try {
            popup.code.wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = popup.code.copyText;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "邀请好友";
            msg.description = "诚邀您加入本地实名邀请制品质人脉社交分享平台。点击此公众邀请码即可在“城与城”或“诲诲App”进城注册";

            URL url = new URL(popup.code.shareText);
            InputStream in = url.openStream();

            Bitmap options2 = BitmapFactory.decodeStream(in);
            // A stream that cannot be decoded yields null, and the message is then sent without a
            // thumbnail.
            if (options2 != null) {
                Bitmap thumb = Bitmap.createScaledBitmap(options2, 150, 150, true);
                // createScaledBitmap can return the source itself when it is already 150 by 150,
                // so the source is recycled only when a new bitmap was made.
                if (thumb != options2) {
                    options2.recycle();
                }
                msg.thumbData = BitmapUtil.toByteArray(thumb);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = MyCode.buildTransaction("webpage");
            req.message = msg;
            // In the WeChat SDK, scene 0 is the session scene, which sends the message to a chat.
            req.scene = 0;

            popup.code.wxApi.sendReq(req);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        popup.dismiss();
    }
}
