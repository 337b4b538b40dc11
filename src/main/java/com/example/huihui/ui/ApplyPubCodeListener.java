/*
 * Click handler that opens the ApplyPubInvCode screen from the activity held by MyCode; the
 * clicked view is ignored.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ApplyPubCodeListener implements View.OnClickListener {

    final MyCode code;

    ApplyPubCodeListener(MyCode code) {
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(code.activity, ApplyPubInvCode.class);
    }
}
