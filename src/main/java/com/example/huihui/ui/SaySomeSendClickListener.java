/*
 * Send button handler that checks the trimmed comment text and, if it is not empty, starts
 * CommentSubmitTask with the merchant id and the text.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * 发送评论
 */
final class SaySomeSendClickListener implements View.OnClickListener {

	final MerchantSaySome saySome;

	SaySomeSendClickListener(MerchantSaySome saySome) {
		this.saySome = saySome;
	}

	@Override
	public final void onClick(View v) {
		String content = saySome.contentEdit.getText().toString().trim();
		// Whitespace-only input trims to empty, so it only shows a prompt.
		if (TextUtils.isEmpty(content)) {
			saySome.showMessage("请输入想说的内容");
		} else {
			new CommentSubmitTask(saySome, (byte) 0).execute(saySome.merchantId, content);
		}
	}
}
