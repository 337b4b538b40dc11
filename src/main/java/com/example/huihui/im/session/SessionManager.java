package com.example.huihui.im.session;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;

/**
 * 聊天会话的设置：自动登录，新消息的通知、声音和振动（设置界面改的是聊天选项）
 */
public final class SessionManager {
	private static SessionManager instance;

	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SessionManager();
		}
	}

	public static SessionManager getInstance() {
		return instance;
	}

	private EMChatOptions options() {
		return EMChatManager.getInstance().getChatOptions();
	}

	public boolean isAutoLogin() {
		return true;
	}

	public boolean isChatAllowed() {
		return options().getNotificationEnable();
	}

	public boolean isSoundEnabled() {
		return options().getNoticedBySound();
	}

	public boolean isVibrateEnabled() {
		return options().getNoticedByVibrate();
	}
}
