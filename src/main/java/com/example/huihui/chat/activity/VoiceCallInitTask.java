/*
 * Starts the ringtone and stores the returned stream id, which CallAcceptedTask later uses to stop
 * it.
 */
package com.example.huihui.chat.activity;

final class VoiceCallInitTask
implements Runnable {
    final VoiceCallActivity activity;

    VoiceCallInitTask(VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    @Override
    public final void run() {
        this.activity.streamId = this.activity.playRingtone();
    }
}
