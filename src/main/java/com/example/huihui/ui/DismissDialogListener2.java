/*
 * Dismisses the dialog on any button press, whatever value arrives in which, and does nothing
 * else.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {

        final PanicBuyingNow page;

        DismissDialogListener2(PanicBuyingNow page) {
            this.page = page;
        }
        
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }

    }
