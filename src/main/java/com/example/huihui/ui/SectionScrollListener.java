/*
 * Scrolls MyCardMember's list to the first entry of the touched index letter, using only the
 * letter's first character and ignoring letters with no section (-1).
 */
package com.example.huihui.ui;

final class SectionScrollListener implements com.example.huihui.sortlistview.OnTouchingLetterChangedListener {

	final MyCardMember member;

	SectionScrollListener(MyCardMember member) {
		this.member = member;
	}

	@Override
	public final void onTouchingLetterChanged(String letter) {
		int position = member.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1)
			member.listView.setSelection(position + 2);
	}

}
