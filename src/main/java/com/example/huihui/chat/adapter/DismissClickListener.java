/*
 * Click handler that only closes the dialog it was given; attach it to any button whose tap should
 * just dismiss that dialog.
 */
package com.example.huihui.chat.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    private final Dialog dialog;

    DismissClickListener(ChatAdapter adapter, Dialog dialog) {
        this.owner = adapter;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
