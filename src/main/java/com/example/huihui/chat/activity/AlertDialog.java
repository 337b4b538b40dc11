/*
 * Shows a dialog-styled confirmation screen that is set up from intent extras and reports back to
 * the caller. onCreate reads the extras once and routes both buttons to onClick. Only the OK
 * button sets RESULT_OK, and it carries back the stored position so the caller knows which list
 * item was confirmed. Any other way out leaves the default canceled result.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 对话框样式的确认界面。额外参数：msg 内容，title 标题，cancel 是否有取消按钮，
 * titleIsCancel 为 true 时不显示标题，position 原样带回。确定返回 RESULT_OK
 */
public class AlertDialog extends BaseActivity implements View.OnClickListener {
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		Intent intent = getIntent();
		// This is -1 when the caller passed no position, and it is returned unchanged.
		position = intent.getIntExtra("position", -1);
		TextView titleView = (TextView) findViewById(R.id.title);
		TextView messageView = (TextView) findViewById(R.id.alert_message);
		Button okButton = (Button) findViewById(R.id.btn_ok);
		Button cancelButton = (Button) findViewById(R.id.btn_cancel);
		String title = intent.getStringExtra("title");
		// The title is hidden when it is missing, and also when titleIsCancel is true even if a
		// title was passed.
		if (title != null && !intent.getBooleanExtra("titleIsCancel", false)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		messageView.setText(intent.getStringExtra("msg"));
		// The cancel button is hidden unless cancel is true, but it still gets the click listener
		// below.
		cancelButton.setVisibility(intent.getBooleanExtra("cancel", false) ? View.VISIBLE : View.GONE);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			setResult(RESULT_OK, new Intent().putExtra("position", position));
		}
		finish();
	}
}
