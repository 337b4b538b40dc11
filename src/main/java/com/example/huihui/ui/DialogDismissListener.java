/*
 * Dialog button handler that closes the dialog and then finishes the ActivityCloudMenuList it was
 * given, so the button also leaves that screen; the button index is ignored.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * Closes dialog and finishes the current screen.
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

    final ActivityCloudMenuList activityCloudMenuList;

    DialogDismissListener(ActivityCloudMenuList activityCloudMenuList) {
        this.activityCloudMenuList = activityCloudMenuList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activityCloudMenuList.finish();
    }
}
