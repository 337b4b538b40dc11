/*
 * Forwards a click on ApplyCodeNow's valid-date field to its handler as message 0, which makes the
 * activity show dialog 1.
 */
package com.example.huihui.ui;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

final class ApplyCodeClickListener implements View.OnClickListener {
    final ApplyCodeNow activity;

    ApplyCodeClickListener(ApplyCodeNow activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Message message = new Message();
        if (activity.validDateEdit.equals((EditText) view)) {
            message.what = 0;
        }
        // Sent through the handler, so the dialog opens on a later main-loop pass.
        activity.handler.sendMessage(message);
    }
}
