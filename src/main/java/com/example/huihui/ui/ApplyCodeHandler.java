/*
 * On the main thread, message 0 from ApplyCodeClickListener becomes showDialog(1) on ApplyCodeNow;
 * other codes do nothing.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class ApplyCodeHandler extends Handler {
    final ApplyCodeNow activity;

    ApplyCodeHandler(ApplyCodeNow activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.showDialog(1);
            default:
                break;
        }
    }
}
