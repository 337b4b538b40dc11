/*
 * Join dialog button handler. It closes the dialog, shows a progress dialog that an outside touch
 * cannot cancel, and runs JoinGroupRunnable on a new thread so the network call stays off the UI
 * thread.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

final class JoinRequestClickListener implements DialogInterface.OnClickListener {
    final GroupSimpleDetailActivity activity;
    private final EditText input;
    
    JoinRequestClickListener(GroupSimpleDetailActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ProgressDialog progressDialog = new ProgressDialog(this.activity.context);
        progressDialog.setMessage("正在发送请求...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The progress dialog is passed along so that whichever result runnable runs can dismiss
        // it.
        new Thread(new JoinGroupRunnable(this, this.input, progressDialog)).start();
    }

}
