/*
 * Scrolls the MyFriends list to the row that the adapter reports for the letter touched on the
 * index bar.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

final class SectionSelectListener implements
		OnTouchingLetterChangedListener {

	SectionSelectListener(MyFriends friends) {
		this.friends = friends;
	}

	@Override
	public final void onTouchingLetterChanged(String letter) {
		int position = friends.adapter
				.getPositionForSection(letter.charAt(0));
		// -1 means the adapter has no row for that letter, so the list stays where it is.
		if (position != -1)
			friends.listView.setSelection(position);
	}

	private final MyFriends friends;
}
