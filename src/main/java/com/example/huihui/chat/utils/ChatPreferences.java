/*
 * Keeps four chat notification switches in the private "chat_settings" preferences file behind one
 * shared instance. Each setter writes its key through save, and each getter reads the key back
 * with true as the default, so every switch is on until the user turns it off.
 */
package com.example.huihui.chat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 聊天的新消息提醒设置：通知、声音、振动和扬声器
 */
public final class ChatPreferences {
	private static ChatPreferences instance;
	private final SharedPreferences preferences;

	private ChatPreferences(Context context) {
		preferences = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
	}

	public static synchronized ChatPreferences getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the lifelong singleton does not hold on to
			// whichever activity called first.
			instance = new ChatPreferences(context.getApplicationContext());
		}
		return instance;
	}

	private void save(String key, boolean value) {
		// commit writes synchronously, so the new value is on disk by the time the setter returns.
		preferences.edit().putBoolean(key, value).commit();
	}

	public void setNotificationEnabled(boolean enabled) {
		save("notification", enabled);
	}

	public boolean isNotificationEnabled() {
		return preferences.getBoolean("notification", true);
	}

	public void setSoundEnabled(boolean enabled) {
		save("sound", enabled);
	}

	public boolean isSoundEnabled() {
		return preferences.getBoolean("sound", true);
	}

	public void setVibrateEnabled(boolean enabled) {
		save("vibrate", enabled);
	}

	public boolean isVibrateEnabled() {
		return preferences.getBoolean("vibrate", true);
	}

	public void setSpeakerEnabled(boolean enabled) {
		save("speaker", enabled);
	}

	public boolean isSpeakerEnabled() {
		return preferences.getBoolean("speaker", true);
	}
}
