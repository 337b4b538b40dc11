/*
 * Handles a tap on a file message by opening ShowNormalFileActivity for that message, passing only
 * its id under "msgId" and sliding the new screen in from the right.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.example.huihui.chat.activity.ShowNormalFileActivity;
import com.example.huihui.ui.R;

/**
 * 点文件消息：打开文件，本地没有时先下载
 */
final class FileClickListener implements View.OnClickListener {
	final ChatAdapter owner;
	private final EMMessage message;

	FileClickListener(ChatAdapter adapter, EMMessage message) {
		this.owner = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		// Only the message id travels in the intent, so the opened screen has to look the message
		// up by that id.
		owner.activity.startActivity(new Intent(owner.activity, ShowNormalFileActivity.class).putExtra("msgId", message.getMsgId()));
		owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
