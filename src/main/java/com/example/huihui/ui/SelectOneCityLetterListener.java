/*
 * Jumps SelectOneCity's list to the first city under the letter touched on the side bar, using the
 * adapter's first-row lookup.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

/**
 * 选择城市拖动的接口实现类
 */
final class SelectOneCityLetterListener implements OnTouchingLetterChangedListener {
	final SelectOneCity city;
	
	SelectOneCityLetterListener(SelectOneCity city) {
		this.city = city;
	}

	@Override
	public final void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = city.cityAdapter.getPositionForLetter(s.charAt(0));
		// -1 means no city has that letter, so the list stays where it is.
		if (position != -1) {
			city.cityListView.setSelection(position);
		}
	}
}
