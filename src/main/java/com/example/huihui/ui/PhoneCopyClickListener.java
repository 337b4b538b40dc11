package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class PhoneCopyClickListener implements View.OnClickListener {
    final QuanziMainActivity activity;

    PhoneCopyClickListener(QuanziMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ActivityLauncher.start(activity.getParent(), ActivityPhoneCopy.class);
    }
}
