/*
 * Positive-button handler for the delete prompt: it dismisses the dialog and starts a
 * DeleteDynamicTask with the dynamic id as its single parameter. That task later removes the row
 * at the adapter's saved position.
 */
package com.example.huihui.adapter;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final String dynamicId;
    final DynamicAdapter outerAdapter;

    DeleteConfirmListener(DynamicAdapter outerAdapter, String dynamicId) {
        this.outerAdapter = outerAdapter;
        this.dynamicId = dynamicId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new DeleteDynamicTask(this.outerAdapter).execute(new String[]{this.dynamicId});
    }
}
