/*
 * Turns a tap on the attention button into either a cancel-confirmation dialog or a follow
 * request, using the button's current label as the follow state.
 */
package com.example.huihui.ui;

import android.view.View;

final class AttentionToggleClickListener implements View.OnClickListener {
	final MerchantDetail detail;

	AttentionToggleClickListener(MerchantDetail activity) {
		detail = activity;
	}

	@Override
	public final void onClick(View view) {
		String tag = detail.attentionButton.getText().toString();
		if (tag.equals("取消关注")) {
			detail.showCancelAttentionDialog();
		} else {
			AttentionAddTask2 task = new AttentionAddTask2(detail);
			task.execute(detail.merchantId);
		}
	}
}
