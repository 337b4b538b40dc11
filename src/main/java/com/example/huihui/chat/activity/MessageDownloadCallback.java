/*
 * Reports a download started from the chat's long-press menu. Success shows the local path and
 * failure shows the error, each as a toast on the UI thread; progress updates are ignored.
 */
package com.example.huihui.chat.activity;

import android.widget.Toast;

import com.easemob.cloud.CloudOperationCallback;

/**
 * 长按菜单“下载”的结果，转到界面线程提示：存到了哪里，或下载失败
 */
final class MessageDownloadCallback implements CloudOperationCallback {
	final ChatActivity activity;
	private final String localPath;

	MessageDownloadCallback(ChatActivity activity, String localPath) {
		this.activity = activity;
		this.localPath = localPath;
	}

	@Override
	public void onSuccess(String result) {
		show("文件已下载至" + localPath);
	}

	@Override
	public void onError(String error) {
		show("下载文件失败: " + error);
	}

	@Override
	public void onProgress(int progress) {
	}

	/**
	 * The toast and the adapter refresh are posted with runOnUiThread, and the message list is
	 * redrawn after either outcome.
	 */
	private void show(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
				activity.adapter.refresh();
			}
		});
	}
}
