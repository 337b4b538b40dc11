/*
 * Validates the share text before sending it: it is trimmed, rejected when empty or too long, and
 * otherwise passed to a new ShareDynamicTask.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class ShareSendClickListener implements View.OnClickListener {
	final ShareDynamic shareActivity;
	ShareSendClickListener(ShareDynamic shareActivity){
		this.shareActivity = shareActivity;
	}
	@Override
	public final void onClick(View v) {
		String content = shareActivity.contentInput.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			shareActivity.showMessage("请输入分享内容");
		} else {
			// The limit is inclusive: 200 characters are sent, 201 are rejected.
			if (content.length() > 200) {
				shareActivity.showMessage("分享内容不能大于200字");
			} else {
				new ShareDynamicTask(shareActivity,(byte) 0).execute(new String[]{content});
			}
		}
	}
}
