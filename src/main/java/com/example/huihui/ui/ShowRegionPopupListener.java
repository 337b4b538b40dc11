/*
 * Click handler that opens the city popup of SearchGoodsList, passing the search bar's current
 * width and height.
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowRegionPopupListener implements View.OnClickListener {
	final SearchGoodsList list;

	ShowRegionPopupListener(SearchGoodsList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		SearchGoodsList.showCityPopup(list, list.searchBar.getWidth(), list.searchBar.getHeight());
	}
}
