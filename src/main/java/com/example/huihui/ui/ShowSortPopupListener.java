/*
 * Click handler that opens the sort popup of SearchGoodsList, passing only the search bar's
 * current width.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowSortPopupListener implements View.OnClickListener {
	final SearchGoodsList list;

	ShowSortPopupListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		SearchGoodsList.showSortPopup(list, list.searchBar.getWidth());
	}
}
