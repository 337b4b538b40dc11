/*
 * Logs the user out when the logout dialog's button is chosen. It closes the dialog and the
 * settings screen, deletes all stored chat users, calls the application's logout and finishAll,
 * then opens LoginActivity with a slide-out animation.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.util.ExitMainApplication;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
    final SetActivity activity;

    LogoutDialogListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
        new ImUserDao(activity.activity).deleteAll();

        HuihuiApplication.getInstance().logout(null);
        ExitMainApplication.getInstance().finishAll();

        activity.startActivity(new Intent(activity.activity, LoginActivity.class));
        activity.overridePendingTransition(0, R.anim.base_slide_right_out);
    }
}
