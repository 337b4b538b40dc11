/*
 * Groups the name, unread count, message, time, avatar, state and layout views of one conversation
 * row, so a row's views are looked up once and then reused together.
 */
package com.example.huihui.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 会话列表一行的控件
 */
final class ChatRowViewHolder {
	TextView nameView;
	TextView unreadView;
	TextView messageView;
	TextView timeView;
	ImageView avatarView;
	View stateView;
	RelativeLayout layout;
}
