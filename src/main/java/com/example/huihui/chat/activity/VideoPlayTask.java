/*
 * Runs after the video download completes. It hides the loading layout, resets the progress bar
 * and opens the local file with an ACTION_VIEW intent typed video/mp4. It then applies the slide
 * transition and finishes the activity.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.huihui.ui.R;

import java.io.File;

final class VideoPlayTask
implements Runnable {
    final VideoDownloadCallback task;

    VideoPlayTask(VideoDownloadCallback callback) {
        this.task = callback;
    }

    @Override
    public final void run() {
        this.task.activity.loadingLayout.setVisibility(View.GONE);
        this.task.activity.progressBar.setProgress(0);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(new File(this.task.activity.localFilePath)), "video/mp4");
        this.task.activity.startActivity(intent);
        // Called right after startActivity so the transition applies to this launch.
        this.task.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        this.task.activity.finish();
    }
}
