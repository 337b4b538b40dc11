/*
 * Confirms a deletion: the click dismisses the dialog first and then calls delete on the
 * MyCustomServiceAdd screen it was built with.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

/**
 * 确认删除客服：关闭弹框并删除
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
		service.delete();
	}
}
