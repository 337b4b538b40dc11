/*
 * Dialog button handler for ActivityHotel that only closes the dialog, leaving the activity and
 * its WebView as they were.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class HotelDismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActivityHotel hotel;

    HotelDismissDialogListener(ActivityHotel activityhotel)
    {
        hotel = activityhotel;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
