/*
 * Closes its dialog and does nothing else; TicketAdapter attaches it to the unfavourite dialog's
 * 取消 button, so that choice leaves the favourite unchanged.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final TicketAdapter adapter;

    CancelDialogClickListener(TicketAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
