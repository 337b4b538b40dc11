/*
 * Handles the continue button of a LogoActivity dialog. It dismisses the dialog and routes onward
 * only when updateFlag, which VersionCheckTask2 fills from the server's IsUpdate, is "0".
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class LogoContinueClickListener implements DialogInterface.OnClickListener {

    final LogoActivity activity;

    LogoContinueClickListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //------------------------------------------------展示跳转路由--------------------------------
        if (activity.updateFlag.equals("0")) {
            // A null, "True" or empty loginTypeFlag means no automatic login, so the user goes to
            // LoginActivity; any other value starts LoginTask3 with the saved account and
            // password.
            if (activity.loginTypeFlag == null
                    || activity.loginTypeFlag.equals("True")
                    || activity.loginTypeFlag.equals("")) {
                // 回到登陆页面
                activity.openActivity(LoginActivity.class);
                activity.finish();
            } else {
                // 去自动登录
                new LoginTask3(activity)
                        .execute(new String[]{activity.account, activity.loginPassword});
            }
        }
    }

}
