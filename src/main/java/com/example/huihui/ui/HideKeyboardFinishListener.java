/*
 * On click, hides the soft keyboard using the clicked view's window token, then finishes the
 * activity with no enter animation and a slide-right exit.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardFinishListener implements View.OnClickListener {
    final BaseActivity activity;

    HideKeyboardFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard showing if it was forced open.
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
