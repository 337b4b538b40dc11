/*
 * Dialog button handler that closes the dialog, then starts a VoucherFavTask with the captured
 * voucher ID and option "2", the unfavourite request.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

final class FavConfirmClickListener implements DialogInterface.OnClickListener {
    final TicketAdapter adapter;
    private final String voucherId;

    FavConfirmClickListener(TicketAdapter adapter, String voucherId){
        this.adapter = adapter;
        this.voucherId = voucherId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        (new VoucherFavTask(this.adapter, (byte)0)).execute(new String[] {
            this.voucherId, "2"
        });
    }
}
