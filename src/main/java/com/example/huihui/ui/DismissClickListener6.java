/*
 * Click handler that only dismisses the dialog passed to its constructor.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 取消消息提示框监听器
 *
 */
final class DismissClickListener6 implements View.OnClickListener {

	private final MainActivity activity;

	private final Dialog dialog;

	DismissClickListener6(MainActivity activity, Dialog dialog) { 
		this.activity = activity; 
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) { 
		dialog.dismiss(); 
	}
}
