/*
 * Opens the Invite screen through LoginActivity's openActivity helper when the bound view is
 * clicked.
 */
package com.example.huihui.ui;

import android.view.View;

final class InviteClickListener3 implements View.OnClickListener {
    InviteClickListener3(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.openActivity(Invite.class);
    }

    private final LoginActivity activity;
}
