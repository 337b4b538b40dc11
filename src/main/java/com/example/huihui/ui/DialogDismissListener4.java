/*
 * Dialog button handler that closes the dialog whichever button was pressed and takes no other
 * action.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener4
    implements android.content.DialogInterface.OnClickListener
{

    final RegisterHeadActivity activity;

    DialogDismissListener4(RegisterHeadActivity registerheadactivity)
    {
        super();
        activity = registerheadactivity;
    }

    /**
     * which is ignored; dismiss alone ends the dialog.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
