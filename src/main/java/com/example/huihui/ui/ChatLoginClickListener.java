/*
 * Acts as the positive button of the retry-login dialog. It closes the conflict dialog and reads
 * the stored member id and chat password. It records both on the application object, then starts a
 * chat login whose result goes to ChatLoginCallback3.
 */
package com.example.huihui.ui;

import android.view.View;

import com.easemob.chat.EMChatManager;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

/**
 * 作为重试登录对话框的肯定按钮监听器
 *
 */
final class ChatLoginClickListener implements View.OnClickListener {   

	final MainActivity activity;

	ChatLoginClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override 
	public void onClick(View v) {
		
		activity.conflictDialog.dismiss();
		//登录环信服务器 
		String username = UserInfoPrefs.getUserInfo(activity, AppKeys.memberIdKey);
		// The chat username is the member id saved at login; ChatLoginCallback3 later reads this
		// static field to set the nickname.
		HuihuiApplication.currentUsername = username; 
		//环信服务器登录密码是登录时服务器下发的聊天室密码
		String password = UserInfoPrefs.getUserInfo(activity, AppKeys.confPwdKey);
		HuihuiApplication.getInstance().setUsername(username); 
		HuihuiApplication.getInstance().setPassword(password);
		//直接登录操作
		EMChatManager.getInstance().login(username, password, new ChatLoginCallback3(this));  
	}
}
