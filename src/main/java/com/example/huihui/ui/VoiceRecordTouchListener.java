/*
 * Implements press-to-talk voice recording on the record button. A press checks for an SD card,
 * takes the activity's wake lock, stops any voice playback and starts recording into the current
 * chat. Dragging above the button's top edge switches the hint to release-to-cancel. Releasing
 * above that edge discards the recording, while releasing inside it stops the recording and sends
 * it with its length. Any other action tears things down like a discard. Every path that ends a
 * recording hides the overlay and releases the wake lock only if it is held.
 */
package com.example.huihui.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.example.huihui.chat.adapter.AudioPlayerManager;
import com.example.huihui.chat.utils.SdCardUtil;

final class VoiceRecordTouchListener implements View.OnTouchListener {
    final MctChatActivity activity;

    VoiceRecordTouchListener(MctChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN makes Android send no further events of this
                // gesture here, so no MOVE or UP follows.
                if (!SdCardUtil.hasSdCard()) {
                    Toast.makeText(this.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    v.setPressed(true);
                    // Every later release is guarded by isHeld, because releasing a wake lock that
                    // is not held throws.
                    this.activity.wakeLock.acquire();
                    // Stops a voice message that is playing so it does not keep playing during the
                    // recording.
                    if (AudioPlayerManager.isPlaying) {
                        AudioPlayerManager.currentPlayer.stopPlayback();
                    }
                    this.activity.recordingLayout.setVisibility(View.VISIBLE);
                    this.activity.recordHintText.setText(this.activity.getString(R.string.move_up_to_cancel));
                    this.activity.recordHintText.setBackgroundColor(Color.TRANSPARENT);
                    this.activity.voiceRecorder.startRecording(null, this.activity.chatId, this.activity.getApplicationContext());
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    v.setPressed(false);
                    if (this.activity.wakeLock.isHeld()) {
                        this.activity.wakeLock.release();
                    }
                    if (this.activity.voiceRecorder != null) {
                        this.activity.voiceRecorder.discardRecording();
                    }
                    this.activity.recordingLayout.setVisibility(View.INVISIBLE);
                    Toast.makeText(this.activity, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
                    return false;
                }
            case MotionEvent.ACTION_MOVE:
                // The Y coordinate is relative to this view, so a value such as -15 means the
                // finger is above its top edge.
                if (event.getY() < 0.0f) {
                    this.activity.recordHintText.setText(this.activity.getString(R.string.release_to_cancel));
                    this.activity.recordHintText.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    return true;
                }
                this.activity.recordHintText.setText(this.activity.getString(R.string.move_up_to_cancel));
                this.activity.recordHintText.setBackgroundColor(Color.TRANSPARENT);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                this.activity.recordingLayout.setVisibility(View.INVISIBLE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                // The same below-zero test used during MOVE decides cancel or send at release.
                if (event.getY() < 0.0f) {
                    this.activity.voiceRecorder.discardRecording();
                    return true;
                }
                try {
                    // The returned length must be positive to send. -1011 gets its own toast and
                    // any other value of zero or less gets the too-short toast.
                    int length = this.activity.voiceRecorder.stopRecoding();
                    if (length <= 0) {
                        if (length == -1011) {
                            Toast.makeText(this.activity.getApplicationContext(), "无录音权限", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        Toast.makeText(this.activity.getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    String voiceFilePath = this.activity.voiceRecorder.getVoiceFilePath();
                    this.activity.voiceRecorder.getVoiceFileName(this.activity.chatId);
                    // The length is sent as text; for example, 3 becomes "3".
                    MctChatActivity.sendVoiceMessage(this.activity, voiceFilePath, Integer.toString(length));
                    return true;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(this.activity, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
                    return true;
                }
            default:
                // Any other action, such as a cancel, ends the recording the same way a discard
                // does and returns false.
                v.setPressed(false);
                this.activity.recordingLayout.setVisibility(View.INVISIBLE);
                if (this.activity.wakeLock.isHeld()) {
                    this.activity.wakeLock.release();
                }
                if (this.activity.voiceRecorder != null) {
                    this.activity.voiceRecorder.discardRecording();
                    break;
                }
                break;
        }
        return false;
    }
}
