/*
 * Confirm button for a dialog on the shop detail screen: it closes the dialog and starts
 * ShopDeleteTask in the background, with the activity's current shopId as the only parameter.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DialogConfirmListener3  implements DialogInterface.OnClickListener {

        DialogConfirmListener3(ShopDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            new ShopDeleteTask(activity, (byte) 0).execute(new String[] {
                activity.shopId
            });
        }

        private ShopDetailActivity activity;
    }
