/*
 * Handles a choice from the action list for one poster, bound to the grid position it was opened
 * for.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class PosterActionDialogListener implements DialogInterface.OnClickListener {
    final ServicePosterActivity activity;
    private final int position;

    PosterActionDialogListener(ServicePosterActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Item 0 toggles the selection at the stored position and item 1 deletes it, each then
        // dismissing the dialog; any other index leaves the dialog open.
        switch (which) {
            case 0:
                activity.toggleSelection(position);
                dialog.dismiss();
                break;
            case 1:
                activity.delete(position);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
