/*
 * Scrolls the city list to the first city of the letter touched on the side bar, using the
 * adapter's linear lookup.
 */
package com.example.huihui.ui;

import android.widget.ListView;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

/**
 * 城市列表字母选择监听器
 *
 */
final class SelectCityLetterListener implements OnTouchingLetterChangedListener {
	
	SelectCityLetterListener(SelectCity selectCity) {
		this.selectCity = selectCity;
	}
	
	SelectCity selectCity;

	@Override
	public final void onTouchingLetterChanged(String s) {
		//该字母首次出现的位置
		int position = selectCity.cityAdapter.getPositionForSection(s.charAt(0));
		// -1 means no city starts with that letter, so the list stays where it is.
		if (position != -1) {
			selectCity.cityListView.setSelection(position+1);
		}
	}
}
