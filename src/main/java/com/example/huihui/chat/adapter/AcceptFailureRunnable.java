/*
 * Runs on the UI thread after AcceptRunnable catches an exception. It closes the progress dialog
 * and shows a long toast with an accept-failed prefix followed by the exception message, using the
 * adapter's context reached through AcceptRunnable.
 */
package com.example.huihui.chat.adapter;

import android.app.ProgressDialog;
import android.widget.Toast;

final class AcceptFailureRunnable implements Runnable {
    final AcceptRunnable owner;
    private final ProgressDialog dialog;
    private final Exception error;

    AcceptFailureRunnable(AcceptRunnable acceptRunnable, ProgressDialog progressDialog, Exception exception) {
        owner = acceptRunnable;
        dialog = progressDialog;
        error = exception;
    }

    @Override
    public void run() {
        dialog.dismiss();
        Toast.makeText(owner.owner.context, "同意失败: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
