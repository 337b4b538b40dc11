/*
 * On click, hides the soft keyboard for the clicked view's window and then finishes the SelectCity
 * screen.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 隐藏键盘并结束当前页面点击监听器
 */
final class HideKeyboardClickListener implements View.OnClickListener {

    private final SelectCity city;

    HideKeyboardClickListener(SelectCity city) {
        this.city = city;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm =
            (InputMethodManager) city.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
        city.finish();
    }
}
