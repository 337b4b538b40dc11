/*
 * Shares the member's invite link to the WeChat timeline. The web page is MyCode's copyText, and
 * the thumbnail is downloaded from shareText and scaled to 150 by 150. The request is sent through
 * MyCode's wxApi, and the popup is dismissed afterwards whether or not sending succeeded.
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
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分享到微信朋友圈的点击事件
 * 
 */
final class InviteShareClickListener implements View.OnClickListener {
	final SharePopup popup;

	InviteShareClickListener(SharePopup sharePopup){
       popup = sharePopup;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		try {
			// 微信内容
			popup.code.wxApi.registerApp("YOUR_WECHAT_APP_ID");
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = popup.code.copyText;
			WXMediaMessage msg = new WXMediaMessage(webPage);
			msg.title = "邀请好友";
			msg.description = "诚邀您加入本地实名邀请制品质人脉社交分享平台。点击此公众邀请码即可在“邻里圈”或“乐享应用”进城注册";
			URL imgUrl = new URL(popup.code.shareText);
			Bitmap originBitmap = BitmapFactory.decodeStream(imgUrl.openStream());
			// When the download decodes to null, thumbData stays unset, but the message is still
			// sent.
			if (originBitmap != null) {
				Bitmap bitmap = Bitmap.createScaledBitmap(originBitmap, 150, 150, true);
				// createScaledBitmap can return the same object when the size already matches, so
				// the original is recycled only when a new bitmap was made.
				if (bitmap != originBitmap) {
					originBitmap.recycle();
				}
				msg.thumbData = BitmapUtil.toByteArray(bitmap);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = popup.code.buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// 发送微信
			popup.code.wxApi.sendReq(req);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		popup.dismiss();
	}
}
