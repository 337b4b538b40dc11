/*
 * Gives process-wide access to chat session settings. init stores the first context once. The
 * getters read the notification, sound and vibrate switches from ChatPreferences on every call, so
 * changes saved there show at once.
 */
package com.example.huihui.im.session;

import android.content.Context;

import com.example.huihui.chat.utils.ChatPreferences;

/**
 * 聊天会话的设置：自动登录，新消息的通知、声音和振动（设置界面保存在聊天设置里）
 */
public final class SessionManager {
	private static SessionManager instance;
	private final Context context;

	private SessionManager(Context context) {
		this.context = context;
	}

	/**
	 * Later calls keep the first context and ignore the new one.
	 */
	public static synchronized void init(Context context) {
		if (instance == null) {
			instance = new SessionManager(context);
		}
	}

	public static SessionManager getInstance() {
		// Returns null until init has run.
		return instance;
	}

	public boolean isAutoLogin() {
		// Always true; no setting is read.
		return true;
	}

	public boolean isChatAllowed() {
		return ChatPreferences.getInstance(context).isNotificationEnabled();
	}

	public boolean isSoundEnabled() {
		return ChatPreferences.getInstance(context).isSoundEnabled();
	}

	public boolean isVibrateEnabled() {
		return ChatPreferences.getInstance(context).isVibrateEnabled();
	}
}
