/*
 * Shares the invite to Qzone. It builds a Bundle with fixed title, summary and app name strings,
 * the shareText link and req_type 1, passes it to InviteActivity.doShareToQzone, then dismisses
 * the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class ZoneShareClickListener4 implements View.OnClickListener {

	ZoneShareClickListener4(SharePopupWindow6 shareRroinwindows6) {
		Popup = shareRroinwindows6;
	}

	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "\u9080\u8BF7\u597D\u53CB");
		// Qzone gets the image as a string list under imageUrl, here holding only shareUrl,
		// whereas the QQ handler stores a single string under the same key.
		ArrayList<String> arraylist = new ArrayList<>();
		arraylist.add(Popup.inviteActivity.shareUrl);
		bundle.putStringArrayList("imageUrl", arraylist);
		bundle.putString("targetUrl", Popup.inviteActivity.shareText);
		bundle.putString("summary", "\u8BDA\u9080\u60A8\u52A0\u5165\u672C\u5730\u5B9E\u540D\u9080\u8BF7\u5236\u54C1\u8D28\u4EBA\u8109\u793E\u4EA4\u5206\u4EAB\u5E73\u53F0\u3002\u70B9\u51FB\u6B64\u516C\u4F17\u9080\u8BF7\u7801\u5373\u53EF\u5728\u201C\u57CE\u4E0E\u57CE\u201D\u6216\u201C\u8BF2\u8BF2App\u201D\u8FDB\u57CE\u6CE8\u518C");
		bundle.putString("appName", "\u8BF2\u8BF2");
		bundle.putInt("req_type", 1);
		InviteActivity.doShareToQzone(Popup.inviteActivity, bundle);
		Popup.dismiss();
	}

	final SharePopupWindow6 Popup;
}
