/*
 * Dialog button handler that only dismisses its dialog, leaving the shop detail screen as it is.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogCancelListener4 implements DialogInterface.OnClickListener {

        DialogCancelListener4(ShopDetailActivity activity) {
            this.activity = activity;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

        private ShopDetailActivity activity;
    }
