/*
 * Scrolls the city list to the first city under the letter the user touches on the side index bar.
 */
package com.example.huihui.ui;

import com.example.huihui.sortlistview.OnTouchingLetterChangedListener;

/**
 * 字母选择监听器
 */
final class LetterSelectListener implements OnTouchingLetterChangedListener {

    private final SelectAdvertCity city;

    LetterSelectListener(SelectAdvertCity city) {
        this.city = city;
    }

    @Override
    public final void onTouchingLetterChanged(String s) {
        int position = city.cityAdapter.getPositionForLetter(s.charAt(0));
        // -1 means no city has that letter, and then the list is left where it is.
        if (position != -1) {
            city.cityListView.setSelection(position);
        }
    }
}
