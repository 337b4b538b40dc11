/*
 * Runnable that shows a fixed short toast on the voice call activity.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

final class ToastTask
implements Runnable {
    final VoiceCallActivity activity;

    ToastTask(VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, "\u5c1a\u672a\u8fde\u63a5\u81f3\u670d\u52a1\u5668", Toast.LENGTH_SHORT).show();
    }
}
