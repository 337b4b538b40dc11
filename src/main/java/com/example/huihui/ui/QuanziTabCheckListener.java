/*
 * Shows the quanzi tab when its radio becomes checked, recording mode 1 and unchecking the other
 * four tab radios before switching the tab host.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

/**
 * 圈子选中监听器
 *
 */
final class QuanziTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MainActivity activity;

	QuanziTabCheckListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecked events do nothing, so the setChecked(false) calls below cannot start another
		// tab switch.
		if (isChecked) {
			// 当前显示的栏目状态  
			activity.quanziMode = 1;
			// 将其它的置为未选择状态
			MainActivity.nativeRadio.setChecked(false);
			MainActivity.freshRadio.setChecked(false);
			MainActivity.messageRadio.setChecked(false);
			MainActivity.meRadio.setChecked(false);
			// tab切换到圈子栏 
			MainActivity.tabHost.setCurrentTabByTag("tab_quanzi");
		}
	}
}
