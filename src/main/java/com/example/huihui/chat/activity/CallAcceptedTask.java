/*
 * Runs on the UI thread once the call is accepted. It stops the ringtone stream, switches the
 * audio to in-call mode, starts the call timer from zero, sets the status text and marks the call
 * state as NORMAL.
 */
package com.example.huihui.chat.activity;

import android.os.SystemClock;
import android.view.View;

final class CallAcceptedTask
implements Runnable {
    final CallStateListener callback;

    CallAcceptedTask(CallStateListener callStateListener) {
        this.callback = callStateListener;
    }

    @Override
    public final void run() {
        // Any exception from stopping the sound is swallowed, so the rest of the switch to the
        // in-call display still runs.
        try {
            if (this.callback.activity.soundPool != null) {
                this.callback.activity.soundPool.stop(this.callback.activity.streamId);
            }
        }
        catch (Exception e) {}
        this.callback.activity.prepareInCallAudio();
        this.callback.activity.chronometer.setVisibility(View.VISIBLE);
        // The base is the elapsed realtime at acceptance, so the chronometer starts counting at
        // 0:00.
        this.callback.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        this.callback.activity.chronometer.start();
        this.callback.activity.callStateText.setText("\u901a\u8bdd\u4e2d...");
        this.callback.activity.callingState = CallingState.NORMAL;
    }
}
