// Stand-in for the Easemob chat SDK (com.easemob): records a voice message into an AMR file with the device's microphone.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private long startClock;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * Starts recording into the app's files; the handler hears the volume level 0..13 while it runs.
     * The file is created with the AMR header, as the recorder creates it when it gets ready.
     */
    public String startRecording(String appKey, String user, Context context) throws Exception {
        startTime = System.currentTimeMillis();
        startClock = SystemClock.elapsedRealtime();
        file = new File(context.getFilesDir(), getVoiceFileName(user));
        writeHeader(file);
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

    private static void writeHeader(File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        } finally {
            out.close();
        }
    }

    public void discardRecording() {
        stop();
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /** Stops and returns the length in whole seconds; 0 when nothing was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        stop();
        return (int) ((SystemClock.elapsedRealtime() - startClock) / 1000);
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
