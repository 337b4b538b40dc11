/*
 * Settings screen that mirrors four chat options (notifications, sound, vibration, speaker) into
 * paired on/off icons and lets the user flip each one. onCreate reads the options once from
 * EMChatManager, shows one icon of each pair, wires the about, help and exit entries, and starts a
 * VersionCheckTask. Each tap in onClick finds the current state from which icon is visible. It
 * then updates the shared chatOptions object, pushes it back to EMChatManager and saves the choice
 * through ChatPreferences. getVersionName and splitVersion read the installed version string and
 * break it into parts.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.example.huihui.chat.utils.ChatPreferences;

public class SetActivity extends BaseActivity implements View.OnClickListener {
	Activity activity = this;
	private LinearLayout aboutLayout;
	private LinearLayout helpLayout;

	private RelativeLayout notificationSwitch;  //收到消息通知开关
	private RelativeLayout soundSwitch;	//声音开关
	private RelativeLayout vibrateSwitch;	//震动开关
	private RelativeLayout speakerSwitch;	//扬声器开关

	private ImageView notificationOnIcon; //开启收到消息通知图标
	private ImageView notificationOffIcon;	//关闭收到消息通知图标
	private ImageView soundOnIcon;	//开启声音图标
	private ImageView soundOffIcon;	//关闭声音图标
	private ImageView vibrateOnIcon; //开启震动图标
	private ImageView vibrateOffIcon;	//关闭震动图标
	private ImageView speakerOnIcon;	//开启扬声器图标
	private ImageView speakerOffIcon;	//关闭扬声器图标

	private View divider1;		//声音、震动前面的分割线
	private View divider2;		//声音、震动下面的分割线

	TextView currentVersionText;	//本版本的版本号
	TextView isNewVersionText;  //是否是最新版本
	Button updateButton;
	private Button exitButton;

	String latestVersion;
	String updateMessage;
	String downloadUrl;


	/** Log 标签 */
	static String logTag = "SetActivity";

	/**
	 * Fetched once in onCreate and changed in place by every toggle before being handed back to
	 * EMChatManager.
	 */
	private EMChatOptions chatOptions;

	/**
	 * Returns the installed versionName, or "" when it is null or empty or when any exception
	 * occurs during the package lookup, so the result is never null.
	 */
	static String getVersionName(Context context) {

		String version = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			version = pi.versionName;

			if (TextUtils.isEmpty(version)) {
				version = "";
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return version;
	}

	// 按 "." 拆分版本号
	static String[] splitVersion(String version) {
		// split takes a regular expression, so the dot is escaped: "2.10.1" gives {"2", "10",
		// "1"}, whereas an unescaped dot would match every character and return an empty array.
		return version.split("\\.");
	}

	//显示退出app的提示对话框
	public final void showLogoutDialog() {
		// Built on the activity field; confirm goes to LogoutDialogListener and cancel to
		// DialogDismissListener7, both constructed with this activity.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.activity);
		dialog.setMessage("您确定要退出悦悦？");
		dialog.setTitle("提示");
		dialog.setPositiveButton("确认", new LogoutDialogListener(this));
		dialog.setNegativeButton("取消", new DialogDismissListener7(this));
		dialog.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		initTitleBar();
		initBackButton();
		initHomeButton();
		aboutLayout = (LinearLayout) findViewById(R.id.lv_about);
		helpLayout = (LinearLayout) findViewById(R.id.lv_help);
		currentVersionText = (TextView) findViewById(R.id.current_version);
		isNewVersionText = (TextView) findViewById(R.id.isNewCurrent);
		updateButton = (Button) findViewById(R.id.btnUpdate);
		exitButton = (Button) findViewById(R.id.btnExit);
		notificationSwitch = (RelativeLayout) findViewById(R.id.rl_switch_notification);
		soundSwitch = (RelativeLayout) findViewById(R.id.rl_switch_sound);
		vibrateSwitch = (RelativeLayout) findViewById(R.id.rl_switch_vibrate);
		speakerSwitch = (RelativeLayout) findViewById(R.id.rl_switch_speaker);
		notificationOnIcon = (ImageView) findViewById(R.id.iv_switch_open_notification);
		notificationOffIcon = (ImageView) findViewById(R.id.iv_switch_close_notification);
		soundOnIcon = (ImageView) findViewById(R.id.iv_switch_open_sound);
		soundOffIcon = (ImageView) findViewById(R.id.iv_switch_close_sound);
		vibrateOnIcon = (ImageView) findViewById(R.id.iv_switch_open_vibrate);
		vibrateOffIcon = (ImageView) findViewById(R.id.iv_switch_close_vibrate);
		speakerOnIcon = (ImageView) findViewById(R.id.iv_switch_open_speaker);
		speakerOffIcon = (ImageView) findViewById(R.id.iv_switch_close_speaker);
		divider1 = (View) findViewById(R.id.view1);
		divider2 = (View) findViewById(R.id.view2);
		aboutLayout.setOnClickListener(new InfoFirstClickListener(this));
		helpLayout.setOnClickListener(new InfoSecondClickListener(this));
		exitButton.setOnClickListener(new SetMenuClickListener(this));

		// 设置推送消息设置选项的点击事件
		notificationSwitch.setOnClickListener(this);
		soundSwitch.setOnClickListener(this);
		vibrateSwitch.setOnClickListener(this);
		speakerSwitch.setOnClickListener(this);

		// Must be read before the icon setup below, which takes every initial state from this
		// object.
		chatOptions = EMChatManager.getInstance().getChatOptions();

		// 设置"是否允许收到消息通知"图标
		if (chatOptions.getNotificationEnable()) {
			notificationOnIcon.setVisibility(View.VISIBLE);
			notificationOffIcon.setVisibility(View.INVISIBLE);
		} else {
			notificationOnIcon.setVisibility(View.INVISIBLE);
			notificationOffIcon.setVisibility(View.VISIBLE);
		}

		// 设置"是否允许声音提醒"图标
		if (chatOptions.getNoticedBySound()) {
			soundOnIcon.setVisibility(View.VISIBLE);
			soundOffIcon.setVisibility(View.INVISIBLE);
		} else {
			soundOnIcon.setVisibility(View.INVISIBLE);
			soundOffIcon.setVisibility(View.VISIBLE);
		}

		// 设置"是否允许震动提醒"图标
		if (chatOptions.getNoticedByVibrate()) {
			vibrateOnIcon.setVisibility(View.VISIBLE);
			vibrateOffIcon.setVisibility(View.INVISIBLE);
		} else {
			vibrateOnIcon.setVisibility(View.INVISIBLE);
			vibrateOffIcon.setVisibility(View.VISIBLE);
		}

		// 设置"是否使用扬声器播放"图标
		if (chatOptions.getUseSpeaker()) {
			speakerOnIcon.setVisibility(View.VISIBLE);
			speakerOffIcon.setVisibility(View.INVISIBLE);
		} else {
			speakerOnIcon.setVisibility(View.INVISIBLE);
			speakerOffIcon.setVisibility(View.VISIBLE);
		}

		// 加载新的更新信息
		new VersionCheckTask(this, (byte) 0).execute("");

	}

	@Override
	public void onClick(View v) {
		// State comes from icon visibility, not from chatOptions, so the icons and options have to
		// stay in step. Each branch updates the icons, then the in-memory option, then the chat
		// manager, then the stored preference.
		switch (v.getId()) {
			/**		修改推送消息设置		*/
		case R.id.rl_switch_notification:
			// Turning notifications off also hides the sound and vibrate rows and both dividers
			// with GONE, so they take no space, while the speaker row stays; turning notifications
			// on restores all four.
			if (notificationOnIcon.getVisibility() == View.VISIBLE) {
				notificationOnIcon.setVisibility(View.INVISIBLE);
				notificationOffIcon.setVisibility(View.VISIBLE);
				soundSwitch.setVisibility(View.GONE);
				vibrateSwitch.setVisibility(View.GONE);
				divider1.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				chatOptions.setNotificationEnable(false);
				// The chat manager is given the changed options right away, and ChatPreferences
				// stores the same value separately.
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setNotificationEnabled(false);
			} else {
				notificationOnIcon.setVisibility(View.VISIBLE);
				notificationOffIcon.setVisibility(View.INVISIBLE);
				soundSwitch.setVisibility(View.VISIBLE);
				vibrateSwitch.setVisibility(View.VISIBLE);
				divider1.setVisibility(View.VISIBLE);
				divider2.setVisibility(View.VISIBLE);
				chatOptions.setNotificationEnable(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setNotificationEnabled(true);
			}
			break;

		// Sound, vibrate and speaker follow the same pattern but change no other rows.
		case R.id.rl_switch_sound:
			// 切换是否打开声音
			if (soundOnIcon.getVisibility() == View.VISIBLE) {
				soundOnIcon.setVisibility(View.INVISIBLE);
				soundOffIcon.setVisibility(View.VISIBLE);
				chatOptions.setNoticeBySound(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setSoundEnabled(false);
			} else {
				soundOnIcon.setVisibility(View.VISIBLE);
				soundOffIcon.setVisibility(View.INVISIBLE);
				chatOptions.setNoticeBySound(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setSoundEnabled(true);
			}
			break;

		case R.id.rl_switch_vibrate:
			// 切换是否打开震动
			if (vibrateOnIcon.getVisibility() == View.VISIBLE) {
				vibrateOnIcon.setVisibility(View.INVISIBLE);
				vibrateOffIcon.setVisibility(View.VISIBLE);
				chatOptions.setNoticedByVibrate(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setVibrateEnabled(false);
			} else {
				vibrateOnIcon.setVisibility(View.VISIBLE);
				vibrateOffIcon.setVisibility(View.INVISIBLE);
				chatOptions.setNoticedByVibrate(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setVibrateEnabled(true);
			}
			break;

		case R.id.rl_switch_speaker:
			// 切换是否打开扬声器播放
			if (speakerOnIcon.getVisibility() == View.VISIBLE) {
				speakerOnIcon.setVisibility(View.INVISIBLE);
				speakerOffIcon.setVisibility(View.VISIBLE);
				chatOptions.setUseSpeaker(false);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setSpeakerEnabled(false);
			} else {
				speakerOnIcon.setVisibility(View.VISIBLE);
				speakerOffIcon.setVisibility(View.INVISIBLE);
				chatOptions.setUseSpeaker(true);
				EMChatManager.getInstance().setChatOptions(chatOptions);
				// 保存设置
				ChatPreferences.getInstance(activity).setSpeakerEnabled(true);
			}
			break;
		}
	}
}
