/*
 * Passes video download events to ShowVideoActivity on the UI thread. Success posts VideoPlayTask
 * and progress posts VideoProgressTask with the progress value. Failure first deletes the partial
 * file at localFilePath, then posts NoopRunnable.
 */
package com.example.huihui.chat.activity;

import com.easemob.cloud.CloudOperationCallback;

import java.io.File;

/**
 * 视频下载的进度和结果，都转到界面线程：下完就播放，失败删掉没下完的文件
 */
final class VideoDownloadCallback implements CloudOperationCallback {
	final ShowVideoActivity activity;

	VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		activity.runOnUiThread(new VideoPlayTask(this));
	}

	@Override
	public void onError(String error) {
		// The delete runs on the callback's own thread, before anything is posted.
		File file = new File(activity.localFilePath);
		if (file.exists()) {
			file.delete();
		}
		activity.runOnUiThread(new NoopRunnable(this));
	}

	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new VideoProgressTask(this, progress));
	}
}
