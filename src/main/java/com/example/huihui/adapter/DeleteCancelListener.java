/*
 * Negative-button handler for the delete prompt built in DynamicAdapter.confirmDelete; it only
 * dismisses the dialog, so no request is sent.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DynamicAdapter outerAdapter;

    DeleteCancelListener(DynamicAdapter outerAdapter) {
        this.outerAdapter = outerAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
