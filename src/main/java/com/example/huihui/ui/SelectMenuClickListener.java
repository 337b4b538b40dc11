/*
 * Click handler that opens SelectMenuMctList, launched from the parent of the NativeActivity's
 * held activity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class SelectMenuClickListener implements View.OnClickListener {
    final NativeActivity activity;
    SelectMenuClickListener(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity.activity.getParent(),
                SelectMenuMctList.class);
    }
}
