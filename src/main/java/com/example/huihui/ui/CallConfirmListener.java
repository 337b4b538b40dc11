/*
 * Confirm-button handler for a call dialog: it closes the dialog, places a phone call to the
 * number given at construction, then plays a slide transition on the goods detail screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class CallConfirmListener implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Uri uri = Uri.parse("tel:" + phoneNumber);
        // The CALL action dials at once with no dialer screen, so the dialog is dismissed first.
        Intent intent = new Intent("android.intent.action.CALL", uri);
        detail.activity.startActivity(intent);
        detail.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    CallConfirmListener(MerchantGoodsDetail merchantGoodsDetail, String s) {
        detail = merchantGoodsDetail;
        phoneNumber = s;
    }

    private final String phoneNumber;
    final MerchantGoodsDetail detail;
}
