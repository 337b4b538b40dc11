/*
 * Shows a menu layout chosen by the message type passed in the intent, and reports the tapped
 * action back to the caller. Each action method finishes with its own result code, from 1 to 6,
 * and returns the position it was given, so the caller knows which message to act on. A touch that
 * no view handles closes the menu without setting a result.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 根据消息类型显示的菜单
 */
public class ContextMenu extends BaseActivity {
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EMMessage.Type.TXT.ordinal();
		// 根据不同type弹出不同的菜单
		int type = getIntent().getIntExtra("type", -1);

		if (type == EMMessage.Type.TXT.ordinal()) {
			setContentView(R.layout.context_menu_for_text);
		} else if (type == EMMessage.Type.LOCATION.ordinal()) {
			setContentView(R.layout.context_menu_for_location);
		} else if (type == EMMessage.Type.IMAGE.ordinal()) {
			setContentView(R.layout.context_menu_for_image);
		} else if (type == EMMessage.Type.VOICE.ordinal()) {
			setContentView(R.layout.context_menu_for_voice);
		} else if (type == EMMessage.Type.VIDEO.ordinal()) {
			setContentView(R.layout.context_menu_for_video);
		}

		// Defaults to -1 when the caller passed no position; it is returned unchanged in every
		// result.
		position = getIntent().getIntExtra("position", -1);

	}

	/**
	 * Result codes: copy 1, delete 2, forward 3, open 4, download 5, toCloud 6; these numbers are
	 * all that tells the actions apart in the result.
	 */
	public void copy(View view) {
		setResult(1, new Intent().putExtra("position", position));
		finish();
	}

	public void delete(View view) {

		setResult(2, new Intent().putExtra("position", position));
		finish();
	}

	public void forward(View view) {
		setResult(3, new Intent().putExtra("position", position));
		finish();
	}

	public void open(View view) {
		setResult(4, new Intent().putExtra("position", position));
		finish();
	}

	public void download(View view) {
		setResult(5, new Intent().putExtra("position", position));
		finish();

	}

	public void toCloud(View view) {
		setResult(6, new Intent().putExtra("position", position));
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();

		return true;
	}
}
