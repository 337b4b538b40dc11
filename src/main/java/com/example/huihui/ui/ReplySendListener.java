/*
 * Sends the reply typed into the reply popup: the trimmed text is stored in the screen's
 * replyContent field, then either rejected or posted through PostCommentTask.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.huihui.util.ToastUtil;

final class ReplySendListener implements View.OnClickListener {
	final ReplyInputPopup popup;
	private final EditText contentInput;
	private final String dynamicId;
	private final String toMemberId;

	ReplySendListener(ReplyInputPopup popup, EditText contentInput, String dynamicId,
			String toMemberId) {
		this.popup = popup;
		this.contentInput = contentInput;
		this.dynamicId = dynamicId;
		this.toMemberId = toMemberId;
	}

	@Override
	public final void onClick(View v) {
		this.popup.dynamic.replyContent = this.contentInput.getText().toString()
				.trim();
		// Empty or whitespace-only input shows 请输入评论内容 and keeps the popup open.
		if (TextUtils.isEmpty(this.popup.dynamic.replyContent)) {
			ToastUtil.show(this.popup.dynamic.activity, "请输入评论内容");
		} else {
			(new PostCommentTask(this.popup.dynamic, (byte) 0)).execute(
					new String[] { this.dynamicId, this.toMemberId,
							this.popup.dynamic.replyContent });
			// The keyboard is hidden and the popup closed right after the post task starts, before
			// its reply arrives.
			this.popup.dynamic.hideSoftInput();
			this.popup.dismiss();
		}
	}
}
