/*
 * Handles a two-item picker dialog for the registration screen: item 0 opens the camera and item 1
 * the album, through static helpers on RegisterHeadActivity. The dialog is dismissed first in
 * every case.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class PhotoPickerDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterHeadActivity activity;

    PhotoPickerDialogListener(RegisterHeadActivity registerheadactivity)
    {
        super();
        activity = registerheadactivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        switch(which)
        {
        // Any other index, such as a negative button constant, only closes the dialog.
        default:
            break;

        case 0: // '\0'
            RegisterHeadActivity.openCamera(activity);
            break;

        case 1: // '\001'
            RegisterHeadActivity.openAlbum(activity);
            break;
        }
    }
}
