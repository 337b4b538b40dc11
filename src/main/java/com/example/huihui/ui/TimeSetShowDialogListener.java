/*
 * Shows the gender dialog built by the screen; TimeSetGenderDialogListener handles the item that
 * is tapped.
 */
package com.example.huihui.ui;

import android.view.View;

final class TimeSetShowDialogListener implements View.OnClickListener {
    final ActivityTimeSet activity;

    TimeSetShowDialogListener(ActivityTimeSet activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.getSexDialog().show();
    }
}
