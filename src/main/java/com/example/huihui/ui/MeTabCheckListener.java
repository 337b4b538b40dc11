/*
 * Shows the me tab when its radio becomes checked, recording mode 4 and unchecking the other four
 * tab radios before switching the tab host.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

/**
 * 我的选中监听器
 * 
 */
final class MeTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MainActivity activity;

	MeTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events are ignored here and in the other tab listeners, so clearing the other
		// radios never triggers another switch.
		if (isChecked) { 
			// 当前显示的栏目状态 
			activity.quanziMode = 4;
			// 将其它的置为未选择状态
			MainActivity.nativeRadio.setChecked(false);
			MainActivity.freshRadio.setChecked(false);
			MainActivity.quanziRadio.setChecked(false);
			MainActivity.messageRadio.setChecked(false);
			// tab切换到我的栏目 
			MainActivity.tabHost.setCurrentTabByTag("tab_me");
		}
	}
}
