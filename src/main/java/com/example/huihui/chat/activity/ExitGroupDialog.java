/*
 * Shows a confirm sheet for leaving a group: logout finishes with RESULT_OK, while cancel or a
 * touch that no view handles just closes the sheet without setting a result.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

public class ExitGroupDialog extends BaseActivity{

	private TextView hintText;
	private Button exitButton;
	
	public void cancel(View view){
		finish();
	}
	
	public void logout(View view){
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout_actionsheet);
		hintText = (TextView) findViewById(R.id.tv_text);
		exitButton = (Button) findViewById(R.id.btn_exit);
		// This default hint is replaced when the caller passes a deleteToast extra.
		hintText.setText(R.string.exit_group_hint);
		String addMsg = getIntent().getStringExtra("deleteToast");
		if(addMsg != null){
			hintText.setText(addMsg);
		}
		exitButton.setText(R.string.exit_group);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();

		return true;
	}
}
