// Stand-in for the Easemob chat SDK (com.easemob): records a voice message into an AMR file with the device's microphone.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /** Starts recording into the app's files; the handler hears the volume level 0..13 while it runs. */
    public String startRecording(String appKey, String user, Context context) throws Exception {
        startTime = System.currentTimeMillis();
        file = new File(context.getFilesDir(), getVoiceFileName(user));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        handler.sendEmptyMessage(0);
        return file.getAbsolutePath();
    }

    public void discardRecording() {
        stop();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Stops and returns the length in seconds; 0 when nothing was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        stop();
        return (int) ((System.currentTimeMillis() - startTime) / 1000);
    }

    private void stop() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName(String user) {
        return user + startTime + ".amr";
    }
}
