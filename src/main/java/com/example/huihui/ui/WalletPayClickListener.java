/*
 * Click handler that opens PayMainActivity, launched directly from the MyWalletActivity's held
 * activity.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class WalletPayClickListener implements View.OnClickListener {
    final MyWalletActivity activity;
    WalletPayClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.start(activity.activity, PayMainActivity.class);
    }
}
