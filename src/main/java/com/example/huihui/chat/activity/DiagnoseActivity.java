/*
 * Shows the app's version name and, when the upload button is tapped, uploads the chat SDK's log
 * while a non-cancellable progress dialog is on screen.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

public class DiagnoseActivity extends BaseActivity implements View.OnClickListener {
	private TextView versionText;
	private Button uploadLogButton;
	ProgressDialog progressDialog;


	public void back(View view) {
		finish();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diagnose);
		initTitleBar();
		initBackButton();
		initHomeButton();
		versionText = (TextView) findViewById(R.id.tv_version);
		uploadLogButton = (Button) findViewById(R.id.button_uploadlog);
		uploadLogButton.setOnClickListener(this);
		String curVersion = "";
		// Any error reading the package info leaves curVersion empty, which shows the not-set
		// text; a version name of 1.0 would show as V1.0.
		try {
			curVersion = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
		if (!TextUtils.isEmpty(curVersion)) {
			versionText.setText("V" + curVersion);
		} else {
			versionText.setText("未设置");
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_uploadlog:
			// The dialog is created on the first tap and reused after that; the upload callback is
			// given this activity, which owns the dialog.
			if(progressDialog == null){
				progressDialog = new ProgressDialog(this);
			}
			progressDialog.setMessage("上传日志中...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			EMChat.getInstance().uploadLog(new LogUploadCallback(this));
			break;
		default:
			break;
		}

	}

}
