/*
 * Scrolls the contact list when the side letter bar changes. The touched letter's first char is
 * used as the section index and the list jumps to the first matching contact. A letter with no
 * contacts returns -1 and is ignored.
 */
package com.example.huihui.chat.activity;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

final class LetterSelectListener implements OnTouchingLetterChangedListener {
    final GroupPickContactsActivity activity;
    
    LetterSelectListener(GroupPickContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        int position = activity.adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            activity.listView.setSelection(position);
        }
    }
}
