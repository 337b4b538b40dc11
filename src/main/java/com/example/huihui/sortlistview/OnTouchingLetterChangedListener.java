/*
 * Callback that SideBar calls with the letter under the finger each time the touch moves to a
 * different, valid letter.
 */
package com.example.huihui.sortlistview;

public interface OnTouchingLetterChangedListener {
    public void onTouchingLetterChanged(String letter);
}
