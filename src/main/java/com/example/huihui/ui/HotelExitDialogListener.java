/*
 * Dialog button handler for ActivityHotel that closes the dialog and then finishes the activity.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class HotelExitDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActivityHotel hotel;

    HotelExitDialogListener(ActivityHotel activityhotel)
    {
        hotel = activityhotel;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismissing before finish keeps the dialog from outliving the activity's window.
        dialoginterface.dismiss();
        hotel.finish();
    }
}
