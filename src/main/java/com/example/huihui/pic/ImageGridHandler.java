/*
 * Receives messages from ImageGridAdapter. For MSG_LIMIT it shows a toast that names the MAX_COUNT
 * limit; any other message code is ignored.
 */
package com.example.huihui.pic;

import android.os.Handler;
import android.os.Message;

import com.example.huihui.util.ToastUtil;

/**
 * 选图超过张数时提示
 */
final class ImageGridHandler extends Handler {
	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ImageGridAdapter.MSG_LIMIT) {
			ToastUtil.show(activity, "最多能发" + ImageGridAdapter.MAX_COUNT + "张图片");
		}
	}
}
