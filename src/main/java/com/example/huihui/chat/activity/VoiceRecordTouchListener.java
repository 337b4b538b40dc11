/*
 * Drives press-to-talk recording through one button's touch events. Pressing down needs an SD
 * card, holds the activity's wake lock, stops any playing voice message and starts the recorder.
 * Releasing either sends the recording or discards it if the finger ended above the button, and
 * moving updates the cancel hint. The up path, the cancel path and a failed down all hide the
 * recording overlay and release the wake lock if it is held.
 */
package com.example.huihui.chat.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.example.huihui.chat.adapter.AudioPlayerManager;
import com.example.huihui.chat.utils.SdCardUtil;
import com.example.huihui.ui.R;

final class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    VoiceRecordTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!SdCardUtil.hasSdCard()) {
                    Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    view.setPressed(true);
                    this.activity.wakeLock.acquire();
                    if (AudioPlayerManager.isPlaying) {
                        AudioPlayerManager.currentPlayer.stopPlayback();
                    }
                    this.activity.recordingContainer.setVisibility(View.VISIBLE);
                    this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                    this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    // startRecording gets null, the chat partner's name and the application
                    // context. Returning true claims the gesture, so the move and up events
                    // follow.
                    this.activity.voiceRecorder.startRecording(null, this.activity.toChatUsername, this.activity.getApplicationContext());
                    return true;
                } catch (Exception e) {
                    // A failure undoes the down path step by step: it unpresses the view, releases
                    // the wake lock, discards any partial recording, hides the overlay and shows a
                    // failure toast.
                    e.printStackTrace();
                    view.setPressed(false);
                    if (this.activity.wakeLock.isHeld()) {
                        this.activity.wakeLock.release();
                    }
                    if (this.activity.voiceRecorder != null) {
                        this.activity.voiceRecorder.discardRecording();
                    }
                    this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            case MotionEvent.ACTION_UP: {
                view.setPressed(false);
                this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                // A negative y means the finger was lifted above the button's top edge, which is
                // the cancel gesture the hint describes.
                if (motionEvent.getY() < 0.0f) {
                    this.activity.voiceRecorder.discardRecording();
                } else {
                    try {
                        // stopRecoding returns the recorded length. A value of 0 or less counts as
                        // too short, so only a toast saying so is shown.
                        int length = this.activity.voiceRecorder.stopRecoding();
                        if (length > 0) {
                            String voiceFilePath = this.activity.voiceRecorder.getVoiceFilePath();
                            this.activity.voiceRecorder.getVoiceFileName(this.activity.toChatUsername);
                            // The length is passed to sendVoice as a decimal string, so 5 becomes
                            // "5".
                            this.activity.sendVoice(voiceFilePath, Integer.toString(length));
                        } else {
                            Toast.makeText(this.activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
            // ACTION_MOVE updates the hint live as the finger crosses the top edge.
            case MotionEvent.ACTION_MOVE: {
                // Uses the same threshold as the up handler. Above the top edge, the hint switches
                // to release-to-cancel with its background drawable; otherwise it goes back to
                // move-up-to-cancel on a transparent background.
                if (motionEvent.getY() < 0.0f) {
                    this.activity.recordingHint.setText(this.activity.getString(R.string.release_to_cancel));
                    this.activity.recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                } else {
                    this.activity.recordingHint.setText(this.activity.getString(R.string.move_up_to_cancel));
                    this.activity.recordingHint.setBackgroundColor(Color.TRANSPARENT);
                }
                return true;
            }
            default: {
                // Any other action, such as ACTION_CANCEL, abandons the recording. The view is
                // unpressed, the overlay hidden, the wake lock released and the recording
                // discarded.
                view.setPressed(false);
                this.activity.recordingContainer.setVisibility(View.INVISIBLE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                if (this.activity.voiceRecorder != null) {
                    this.activity.voiceRecorder.discardRecording();
                }
                return false;
            }
        }
    }
}
