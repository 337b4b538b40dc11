package com.example.huihui.ui;

import android.view.KeyEvent;
import android.view.View;

final class MenuDetailCloseListener implements View.OnClickListener {
    final ActivityMenuDetail activity;

    MenuDetailCloseListener(ActivityMenuDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Same as the back key: reloads the cart list, then closes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

}
