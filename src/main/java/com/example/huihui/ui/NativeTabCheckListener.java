/*
 * Shows the native tab when its radio becomes checked, recording mode 2 and unchecking the other
 * four tab radios before switching the tab host.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

/**
 * 本地选中监听器
 *
 */
final class NativeTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MainActivity activity;

	NativeTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the checked event acts, so the false events raised by clearing the other radios
		// change nothing.
		if (isChecked) { 
			// 当前显示的栏目状态 
			activity.quanziMode = 2;
			// 将其它的置为未选择状态
			MainActivity.messageRadio.setChecked(false);
			MainActivity.freshRadio.setChecked(false);
			MainActivity.quanziRadio.setChecked(false);
			MainActivity.meRadio.setChecked(false);
			// tab切换到本地栏 
			MainActivity.tabHost.setCurrentTabByTag("tab_native");
		}
	}
}
