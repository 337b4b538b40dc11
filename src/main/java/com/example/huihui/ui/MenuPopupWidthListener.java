/*
 * Opens the sort popup, passing only the search bar's width as measured at click time.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点击菜单切换弹窗监听器
 *
 */
final class MenuPopupWidthListener implements View.OnClickListener {
	
	MenuPopupWidthListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onClick(View v) {
		SelectMenuMctList.showSortPopup(menuList, menuList.searchLayout.getWidth());
	}
}
