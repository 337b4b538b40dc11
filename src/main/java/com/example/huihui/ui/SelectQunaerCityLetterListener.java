/*
 * Scrolls SelectQunaerCity's list to the city row that the adapter's indexOfLetter finds for a
 * touched side-bar letter.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

/**
 * 选择城市拖动的接口实现类
 */
final class SelectQunaerCityLetterListener implements OnTouchingLetterChangedListener {
	final SelectQunaerCity city;
	
	SelectQunaerCityLetterListener(SelectQunaerCity city) {
		this.city = city;
	}

	@Override
	public final void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = this.city.cityAdapter.indexOfLetter(s.charAt(0));
		if (position != -1) {
			// -1 means no match and is ignored; otherwise the row after the returned index is
			// selected.
			this.city.listView.setSelection(position + 1);
		}
	}
}
