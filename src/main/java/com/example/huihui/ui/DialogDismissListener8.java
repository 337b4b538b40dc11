/*
 * Dialog button handler that closes its dialog and does nothing more to the shop detail screen.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogDismissListener8 implements DialogInterface.OnClickListener {

        DialogDismissListener8(ShopDetailActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private ShopDetailActivity activity;
    }
