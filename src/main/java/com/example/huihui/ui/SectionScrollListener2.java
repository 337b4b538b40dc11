/*
 * Scrolls the friend list to the first entry for the letter touched on the side index bar; a
 * letter with no entry, reported as -1, leaves the list where it is.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;
import com.example.huihui.widget.XListView;

final class SectionScrollListener2  implements OnTouchingLetterChangedListener {
    final QuanZiActivity activity;

    SectionScrollListener2(QuanZiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = activity.friendAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            XListView listView = activity.listView;
            listView.setSelection(position + 2);
        }
    }
}
