/*
 * On the main thread, message 0 from ApplyDelayClickListener becomes showDialog(1) on ApplyDelay;
 * other codes do nothing.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class ApplyDelayHandler extends Handler {
    final ApplyDelay activity;

    ApplyDelayHandler(ApplyDelay delay) {
        this.activity = delay;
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
