/*
 * Handles the result of the chat login started by WxSiteInfoLoginTask. On success it loads local
 * groups and conversations, fetches groups from the server and sets the nickname; on error it
 * posts a toast to the entry activity's UI thread.
 */
package com.example.huihui.ui.wxapi;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.application.HuihuiApplication;

/**
 * 聊天服务登录回调
 *
 */
final class ChatLoginCallback implements EMCallBack {

	final WxSiteInfoLoginTask loginTask;
	
	ChatLoginCallback(WxSiteInfoLoginTask loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void onSuccess() {
		// 加载所有本地群组和会话
		try {
			EMGroupManager.getInstance().loadAllGroups();
			EMChatManager.getInstance().loadAllConversations();
			
			// 从服务器获取群组
			EMGroupManager.getInstance().getGroupsFromServer();
		} catch (Exception e) {
			// Load failures are only printed, and the nickname update below still runs.
			e.printStackTrace();
		}

		// 更新当前用户的昵称
		EMChatManager.getInstance().updateCurrentUserNick(HuihuiApplication.currentUsername);
	}

	@Override
	public final void onProgress(int progress, String status) {

	}

	@Override
	public final void onError(final int code, final String message) {
		loginTask.entryActivity.runOnUiThread(new ChatLoginErrorToast(this, message));
	}
	
}
