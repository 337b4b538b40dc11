/*
 * Posts the advert page to the WeChat timeline through the activity's wxApi. Each click registers
 * the app and builds a web page message with the page URL, a fixed title and the page title as
 * description. It adds a 150 by 150 thumbnail from the lianjie drawable, tags the request via
 * buildTransaction, sends it and dismisses the popup.
 */
package com.example.huihui.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.example.huihui.util.BitmapUtil;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

final class WeixinTimelineShareClickListener2 implements View.OnClickListener {

	final SharePopupWindow5 popup;
	
	WeixinTimelineShareClickListener2(SharePopupWindow5 popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.activity.wxApi.registerApp("YOUR_WEIXIN_APP_ID");
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = popup.activity.url;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = "分享一条链接";
		msg.description = popup.activity.title;
		Bitmap bitmap = BitmapFactory.decodeResource(popup.activity.getResources(),
				R.drawable.lianjie);
		// The decoded source is recycled right after scaling; only the scaled copy is turned into
		// the thumbnail bytes.
		Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		bitmap.recycle();
		msg.thumbData = BitmapUtil.toByteArray(thumbBitmap);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = popup.activity.buildTransaction("webpage");
		req.message = msg;
		// The timeline scene is the only difference from the chat share listener, which sends with
		// WXSceneSession.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		popup.activity.wxApi.sendReq(req);
		popup.dismiss();
	}

}
