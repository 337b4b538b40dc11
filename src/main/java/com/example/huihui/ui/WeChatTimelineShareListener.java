/*
 * Shares the goods detail to the WeChat timeline. It builds the same webpage message as
 * WeChatSessionShareListener: the detail link, the goods name, the introduction text and a 150 by
 * 150 thumbnail fetched from detail.phoneNumber. It then sends the message through the detail
 * page's wxApi. URL and IO errors are printed and skip the send, and the popup is dismissed
 * afterwards in both cases.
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

final class WeChatTimelineShareListener implements View.OnClickListener {

        final  SharePopupWindow popup;


        WeChatTimelineShareListener(SharePopupWindow popup) {
            this.popup = popup;
        }
		@Override
		public final void onClick(View view) {
			
			try {
            // 微信分享朋友圈服务
            popup.detail.wxApi.registerApp("YOUR_WECHAT_APP_ID");
            
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://wx.merchant.example/merchant_web/PanicBuying_detail.aspx?id=" + popup.detail.merchantGoodsId;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = popup.detail.goodsNameView.getText().toString();
            msg.description = popup.detail.introductionView.getText().toString();
            
            // Opening detail.phoneNumber as a URL can throw; either exception skips everything
            // below, including sendReq.
            URL url = new URL(popup.detail.phoneNumber);
            InputStream input = url.openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            // A stream that does not decode to a bitmap leaves thumbData unset, and the share is
            // still sent.
            if (bitmap != null) {
                // The source is recycled only when scaling produced a new bitmap, since the same
                // object comes back when the size already matches.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                if (thumbBitmap != bitmap) {
                    bitmap.recycle();
                }
                msg.thumbData = BitmapUtil.toByteArray(thumbBitmap);
            }
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = PanicBuyGoodsDetail.appendTimestamp("webpage");
            req.message = msg;
            // WXSceneTimeline is the only difference from the session share.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            
            popup.detail.wxApi.sendReq(req);
            } catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached whether the share was sent or a caught exception skipped it.
			popup.dismiss();
		}
    }
