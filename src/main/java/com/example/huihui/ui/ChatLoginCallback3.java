/*
 * Receives the result of the chat login that ChatLoginClickListener starts. On success it loads
 * local groups and conversations, fetches groups from the server and sets the user's nickname. On
 * error it shows a toast on the UI thread.
 */
package com.example.huihui.ui;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.application.HuihuiApplication;

/**
 * 聊天登录回调
 *
 */
final class ChatLoginCallback3 implements EMCallBack {

	final ChatLoginClickListener owner;

	ChatLoginCallback3(ChatLoginClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() { 
		// 初始化所有羣组及所有会话
		try { 
			// An exception from any of the three loads is printed and skipped, so the nickname
			// update below still runs.
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			EMGroupManager.getInstance().getGroupsFromServer();
		} catch (Exception e) {
			e.printStackTrace();
		}   

		EMChatManager.getInstance().updateCurrentUserNick(HuihuiApplication.currentUsername);
	} 
	@Override
	public void onProgress(int progress, String status) {
	}
	@Override
	public void onError(int code, String message) {
		// The toast is posted with runOnUiThread, so it is shown on the main thread whichever
		// thread delivers the error.
		owner.activity.runOnUiThread(new ChatLoginErrorToast2(this, message));
	}
}
