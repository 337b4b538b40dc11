/*
 * Click handler that opens MyCardList, launched from the parent of the NativeActivity's held
 * activity rather than from that activity itself.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class CardListClickListener implements View.OnClickListener {
    final NativeActivity activity;
    CardListClickListener(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity.activity.getParent(),
                MyCardList.class);
    }
}
