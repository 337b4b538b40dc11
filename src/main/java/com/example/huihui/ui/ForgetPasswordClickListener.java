/*
 * Opens the ForgetPassword screen from the login screen when the bound view is clicked, passing no
 * extras.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class ForgetPasswordClickListener implements View.OnClickListener {
    ForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher.start(activity, ForgetPassword.class);
    }

    private final LoginActivity activity;
}
