/*
 * Opens a file message's attachment, looked up by the "msgId" extra. If the file already exists at
 * the body's local path, it is opened and the screen closes at once. Otherwise a download carrying
 * the chat access token is run on a new thread by FileDownloadTask, which receives this activity,
 * the body and the headers.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 打开文件消息：本地有就打开，没有先下载再打开。额外参数 msgId
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_file);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody body = (FileMessageBody) EMChatManager.getInstance().getMessage(getIntent().getStringExtra("msgId")).getBody();
		file = new File(body.getLocalUrl());
		if (file.exists()) {
			FileUtils.openFile(file, this);
			finish();
			return;
		}
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", "Bearer " + EMChatManager.getInstance().getAccessToken());
		// The share-secret header is added only when the message carries a non-empty secret.
		if (!TextUtils.isEmpty(body.getSecret())) {
			headers.put("share-secret", body.getSecret());
		}
		// Accept octet-stream asks the server for the raw file bytes.
		headers.put("Accept", "application/octet-stream");
		new Thread(new FileDownloadTask(this, body, headers)).start();
	}
}
