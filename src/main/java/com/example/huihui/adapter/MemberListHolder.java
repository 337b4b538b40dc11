/*
 * Caches the avatar and three text views of one member row through the view tag.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MemberListHolder {
	ImageView avatarView;
	TextView nickView;
	TextView phoneView;
	TextView emailView;
}
