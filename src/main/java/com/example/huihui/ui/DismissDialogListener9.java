/*
 * Dialog button handler for the goods detail screen that closes the dialog and does nothing else,
 * for any button index.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener9 implements android.content.DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
    
    DismissDialogListener9(MerchantGoodsDetail merchantGoodsDetail) {
    	detail = merchantGoodsDetail;
    }

    final MerchantGoodsDetail detail;
}
