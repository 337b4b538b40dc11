package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭弹框的点击事件处理
 * 
 */
final class DialogCloseListener implements View.OnClickListener {

final MyCustomServiceAdd service;
// 弹出框对象
private final Dialog dialog;

	DialogCloseListener(MyCustomServiceAdd myCustomServiceAdd, Dialog passedDialog) {
		service = myCustomServiceAdd;
		dialog = passedDialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
