/*
 * Opens the city popup sized to the search bar's width and height, measured at click time.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点击菜单切换弹窗监听器
 *
 */
final class MenuPopupToggleListener implements View.OnClickListener {
	
	MenuPopupToggleListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onClick(View v) {
		SelectMenuMctList.showCityPopup(menuList, menuList.searchLayout.getWidth(), menuList.searchLayout.getHeight());
	}
}
