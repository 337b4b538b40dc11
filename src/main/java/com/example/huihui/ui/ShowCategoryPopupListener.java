/*
 * Click handler that opens the category popup of SearchGoodsList, sized from the search bar's
 * current width and height.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowCategoryPopupListener implements View.OnClickListener {
	final SearchGoodsList list;

	ShowCategoryPopupListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		SearchGoodsList.showCategoryPopup(list, list.searchBar.getWidth(), list.searchBar.getHeight());
	}
}
