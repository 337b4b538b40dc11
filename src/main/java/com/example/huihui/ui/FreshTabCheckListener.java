/*
 * Shows the fresh tab when its radio button becomes checked. It records mode 3, unchecks the other
 * four tab radios and switches the tab host by tag.
 */
package com.example.huihui.ui;

import android.widget.CompoundButton;

/**
 * 鲜选中监听器
 *
 */
final class FreshTabCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MainActivity activity;

	FreshTabCheckListener(MainActivity activity) {
		this.activity = activity;
	} 

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the checked event acts, so the setChecked(false) calls below reach the other
		// listeners as no-ops instead of further tab switches.
		if (isChecked) {
			// 当前显示的栏目状态  
			activity.quanziMode = 3;
			// 将其它的置为未选择状态
			MainActivity.nativeRadio.setChecked(false);
			MainActivity.messageRadio.setChecked(false);
			MainActivity.quanziRadio.setChecked(false);
			MainActivity.meRadio.setChecked(false);
			// tab切换到鲜栏 
			MainActivity.tabHost.setCurrentTabByTag("tab_fresh");
		}
	}
}
