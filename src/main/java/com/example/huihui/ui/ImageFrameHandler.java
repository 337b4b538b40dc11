/*
 * Shows drawables[msg.what] in the chat screen's image view, so the sender picks the frame by
 * index. For example, what=2 shows the third drawable, and what must be a valid index into
 * drawables.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 图片帧处理:按消息编号切换显示的图片
 */
final class ImageFrameHandler extends Handler {
	final MctChatActivity activity;

	public final void handleMessage(Message msg) {

		// 切换不同图片,形成帧动画
		this.activity.imageView.setImageDrawable(this.activity.drawables[msg.what]);
	}

	ImageFrameHandler(MctChatActivity mctChatActivity) {
		this.activity = mctChatActivity;
	}
}
