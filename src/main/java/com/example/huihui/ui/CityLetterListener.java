/*
 * Scrolls the city list to the first city whose sort letter matches the touched index letter.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

final class CityLetterListener implements OnTouchingLetterChangedListener {
	final SelectXiechengCity city;

	CityLetterListener(SelectXiechengCity activity) {
		city = activity;
	}

	public final void onTouchingLetterChanged(String s) {
		int position = city.cityListAdapter.getSectionPosition(s.charAt(0)); 
		// Nothing moves when no city has that letter (-1); otherwise a first match at index 5
		// selects row 6.
		if (position != -1) {
			city.cityListView.setSelection(position + 1);
		}

	}
}
