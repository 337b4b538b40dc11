/*
 * Sends the invite link to a WeChat chat as a webpage message with scene 0, the value the WeChat
 * SDK uses for a session. It differs from FriendShareClickListener only in that scene value. On
 * click it registers the app id, wraps shareText in a WXWebpageObject with fixed title and
 * description strings, and attaches a thumbnail loaded from shareUrl. It then sends the request
 * through wxApi and dismisses the popup.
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

final class WeixinShareClickListener3 implements View.OnClickListener {

	WeixinShareClickListener3(SharePopupWindow6 shareRroinwindows6) {
		Popup = shareRroinwindows6;
	}

	public final void onClick(View view) {
		try {
			Popup.inviteActivity.wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
			WXWebpageObject object = new WXWebpageObject();
			object.webpageUrl = Popup.inviteActivity.shareText;
			WXMediaMessage message = new WXMediaMessage(object);
			message.title = "\u9080\u8BF7\u597D\u53CB";
			message.description = "\u8BDA\u9080\u60A8\u52A0\u5165\u672C\u5730\u5B9E\u540D\u9080\u8BF7\u5236\u54C1\u8D28\u4EBA\u8109\u793E\u4EA4\u5206\u4EAB\u5E73\u53F0\u3002\u70B9\u51FB\u6B64\u516C\u4F17\u9080\u8BF7\u7801\u5373\u53EF\u5728\u201C\u57CE\u4E0E\u57CE\u201D\u6216\u201C\u8BF2\u8BF2App\u201D\u8FDB\u57CE\u6CE8\u518C";
			// Network I/O happens synchronously inside onClick. A malformed URL or a failed read
			// throws, skipping the send, and control goes straight to the dismiss after the catch
			// blocks.
			Bitmap thumbBmp = BitmapFactory.decodeStream((new URL(Popup.inviteActivity.shareUrl)).openStream());
			// A null decode means the bytes were not an image; the message is then sent without
			// thumbData.
			if (thumbBmp != null) {
				// Forced to 150x150 regardless of the source shape, e.g. 400x200 is stretched to
				// 150x150. The source is recycled only if a new bitmap was created, since an
				// unchanged size returns the same object, which is still needed.
				Bitmap thumb = Bitmap.createScaledBitmap(thumbBmp, 150, 150, true);
				if (thumb != thumbBmp) {
					thumbBmp.recycle();
				}
				message.thumbData = BitmapUtil.toByteArray(thumb);
			}
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			InviteActivity invteActvity = Popup.inviteActivity;
			req.transaction = InviteActivity.buildTransaction("webpage");
			req.message = message;
			req.scene = 0;
			Popup.inviteActivity.wxApi.sendReq(req);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached whether the send happened or an exception was caught.
		Popup.dismiss();
	}

	final SharePopupWindow6 Popup;
}
