/*
 * Handles a click on a voucher's star. It stores the row position in the adapter first so the
 * later request result removes the right row. It then branches on the favourite flag captured when
 * the row was bound.
 */
package com.example.huihui.adapter;

import android.view.View;

final class TicketFavClickListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final int position;
    private final String isFav;
    private final String voucherId;

    TicketFavClickListener(TicketAdapter adapter, int position, String isFav, String voucherId) {
        this.adapter = adapter;
        this.position = position;
        this.isFav = isFav;
        this.voucherId = voucherId;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.clickedPosition = position;
        // An existing favourite needs confirmation, so only the dialog opens here. Otherwise the
        // favourite request with option "1" starts at once.
        if(this.isFav.equals("1")) {
            this.adapter.pendingAction = 2;
            adapter.showCancelFavDialog(this.voucherId);
            return;
        }
        this.adapter.pendingAction = 1;
        (new VoucherFavTask(this.adapter, (byte)0)).execute(new String[] {
            this.voucherId, "1"
        });
    }
}
