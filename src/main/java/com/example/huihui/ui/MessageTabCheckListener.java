/*
 * Shows the message tab when its radio becomes checked. It records mode 0, unchecks the other four
 * tab radios and switches the tab host. Finally it stores the conversation-list instance on
 * MainActivity.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

import com.example.huihui.chat.activity.ChatAllHistoryActivity;

/**
 * 消息栏选中监听器
 * 
 */
final class MessageTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MainActivity activity;

	MessageTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Mode 0 marks the message tab; the other tab listeners use 1 for quanzi, 2 for native, 3
		// for fresh and 4 for me.
		if (isChecked) {
			// 当前显示的栏目状态  
			activity.quanziMode = 0;
			// 将其它的置为未选择状态  
			MainActivity.nativeRadio.setChecked(false);
			MainActivity.freshRadio.setChecked(false);
			MainActivity.quanziRadio.setChecked(false);
			MainActivity.meRadio.setChecked(false);
			// tab切换到消息栏
			MainActivity.tabHost.setCurrentTabByTag("tab_message");
			// 消息栏在第一次切换时才创建，创建后交给主界面刷新
			activity.chatHistoryActivity = ChatAllHistoryActivity.getInstance();
		}
	}
}
