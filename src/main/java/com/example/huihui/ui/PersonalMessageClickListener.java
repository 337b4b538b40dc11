/*
 * Opens the PersonalMessage screen with an empty parameter list, launching it from the parent of
 * MeActivity's activity field rather than from that activity itself.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class PersonalMessageClickListener implements View.OnClickListener {
    final MeActivity activity;

    PersonalMessageClickListener(MeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.startWithParams(this.activity.activity.getParent(), PersonalMessage.class, new NameValuePair[0]);
    }
}
