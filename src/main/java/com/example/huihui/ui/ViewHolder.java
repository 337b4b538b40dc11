package com.example.huihui.ui;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 新朋友列表项的控件缓存
 */
final class ViewHolder {
	Button	option;			// 加好友按钮
	ImageView picture; // 好友用户头像
	TextView	nickName;		// 好友呢称
	TextView	phone;			// 好友手机号
	TextView	realName;		// 好友真实姓名
}
