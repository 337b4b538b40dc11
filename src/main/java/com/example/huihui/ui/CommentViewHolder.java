/*
 * Groups the five text views and the avatar image of one comment row.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentViewHolder {
	TextView contentView;
	TextView likeView;
	TextView nameView;
	TextView replyView;
	TextView timeView;
	ImageView avatar;
}
