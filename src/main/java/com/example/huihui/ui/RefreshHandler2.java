/*
 * Handler that, on a message with code 1, makes the image adapter reached through the given
 * PosterGridAdapter2's activity refresh its views; other codes are ignored.
 */
package com.example.huihui.ui;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler {
    final PosterGridAdapter2 postergridadapter2;

    RefreshHandler2(PosterGridAdapter2 postergridadapter21) {
        postergridadapter2 = postergridadapter21;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Runs on the thread whose Looper this handler was created on, so the refresh
                // happens there.
                postergridadapter2.activity.imageAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
