/*
 * Plays a video message through the system viewer. If a local file exists, it fires an ACTION_VIEW
 * intent for video/mp4 and finishes. Otherwise, when a remote path is given, it builds download
 * headers and runs VideoDownloadTask on a new thread with an HttpFileManager for the storage URL.
 * VideoDownloadCallback reads localFilePath, so that field is set before the thread starts. With
 * neither path, nothing is started.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.EMChatManager;
import com.easemob.cloud.HttpFileManager;
import com.easemob.util.PathUtil;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放视频消息：本地有文件就直接播放，没有先下载再播放。额外参数 localpath, secret, remotepath
 */
public class ShowVideoActivity extends BaseActivity {
	RelativeLayout loadingLayout;
	ProgressBar progressBar;
	String localFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showvideo_activity);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		localFilePath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (localFilePath != null && new File(localFilePath).exists()) {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(localFilePath)), "video/mp4"));
			finish();
		} else if (!TextUtils.isEmpty(remotePath)) {
			// With no local path given, the file goes in the SDK's image directory, named after
			// the last segment of the remote path plus ".mp4"; for example, a remote
			// ".../chatfiles/abc123" becomes "<image dir>/abc123.mp4".
			if (localFilePath == null) {
				localFilePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
						+ remotePath.substring(remotePath.lastIndexOf("/") + 1) + ".mp4";
			}
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
			if (!TextUtils.isEmpty(secret)) {
				headers.put("share-secret", secret);
			}
			headers.put("Accept", "application/octet-stream");
			new Thread(new VideoDownloadTask(this, new HttpFileManager(this, EMChatConfig.getInstance().getStorageUrl()),
					remotePath, headers, new VideoDownloadCallback(this))).start();
		}
	}
}
