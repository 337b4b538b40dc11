/*
 * Opens the category popup sized to the search bar's width and height. The bar must already be
 * laid out, or both values are zero.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 点击菜单打开弹窗监听器
 *
 */
final class MenuPopupOpenListener implements View.OnClickListener {
	
	MenuPopupOpenListener(SelectMenuMctList menuList) {
		this.menuList = menuList;
	}
	
	SelectMenuMctList menuList;

	@Override
	public final void onClick(View v) {
		SelectMenuMctList.showCategoryPopup(menuList, menuList.searchLayout.getWidth(), menuList.searchLayout.getHeight());
	}
}
