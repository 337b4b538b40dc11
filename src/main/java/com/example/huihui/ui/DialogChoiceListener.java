/*
 * Handles a two-item chooser dialog: it closes the dialog first, then item 0 calls takePhoto and
 * item 1 calls pickFromAlbum; any other index only closes the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogChoiceListener implements DialogInterface.OnClickListener {
    final RealAccountActivity activity;

    DialogChoiceListener(RealAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {
        dialog.dismiss();
        switch (which) {
            case 0:
                RealAccountActivity.takePhoto(activity);
                break;
            case 1:
                RealAccountActivity.pickFromAlbum(activity);
                break;
        }
    }
}
