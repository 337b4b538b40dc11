/*
 * Base class for setting up the chat service. init stores the context, asks the subclass for the
 * AccountProvider, starts EMChat and then applies settings in onInitialize. onInitialize copies
 * notification switches from the model and ChatPreferences into the chat options, installs
 * optional hooks that are null or empty by default, and adds a connection listener bound to this
 * manager. It marks the app as initialised last. Username and password are read lazily from the
 * model and cached in memory.
 */
package com.example.huihui.connect;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.example.huihui.account.AccountProvider;
import com.example.huihui.chat.utils.ChatPreferences;

/**
 * 聊天服务的初始化、账号和连接状态
 */
public abstract class ConnectionManager {
	public Context context;
	protected AccountProvider model;
	private String username;
	private String password;

	public synchronized boolean init(Context context) {
		this.context = context;
		// The model must exist before onInitialize runs, because onInitialize reads its switches.
		model = createModel();
		EMChat.getInstance().init(context);
		onInitialize();
		return true;
	}

	protected abstract AccountProvider createModel();

	protected void onInitialize() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// 设置界面保存的新消息提醒开关
		options.setNotificationEnable(model.isChatAllowed());
		options.setNoticeBySound(model.isSoundEnabled());
		options.setNoticedByVibrate(model.isVibrateEnabled());
		options.setUseSpeaker(ChatPreferences.getInstance(context).isSpeakerEnabled());
		options.setNotifyText(createMessageListener());
		options.setOnNotificationClickListener(createNotificationClickListener());
		EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(this));
		registerCallReceiver();
		// Called last, after every option and listener is in place.
		EMChat.getInstance().setAppInited();
	}

	protected OnMessageNotifyListener createMessageListener() {
		return null;
	}

	protected OnNotificationClickListener createNotificationClickListener() {
		return null;
	}

	protected void registerCallReceiver() {
	}

	protected void openConflictActivity() {
	}

	/** 同一账号在别处登录 */
	void onConnectionConflict() {
		// Logs out first with no callback, then lets the subclass show the conflict screen.
		logout(null);
		openConflictActivity();
	}

	static void notifyConnected() {
	}

	static void notifyDisconnected() {
	}

	public String getUsername() {
		// Only the first call reads the model; later calls return the cached value even if the
		// stored value changes elsewhere.
		if (username == null) {
			username = model.getUsername();
		}
		return username;
	}

	public void setUsername(String username) {
		// A null name is ignored, and the cache changes only when the model reports that the save
		// succeeded.
		if (username != null && model.saveUsername(username)) {
			this.username = username;
		}
	}

	public String getPassword() {
		if (password == null) {
			password = model.getPassword();
		}
		return password;
	}

	public void setPassword(String password) {
		if (model.savePassword(password)) {
			this.password = password;
		}
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		// The caller's callback is wrapped in ForwardingCallback and told of success right after
		// logout returns; the callback may be null, as onConnectionConflict passes.
		new ForwardingCallback(this, callback).onSuccess();
	}
}
