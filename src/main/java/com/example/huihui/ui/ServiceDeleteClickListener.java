/*
 * Click handler for the delete button whose only action is asking MyCustomServiceAdd to show its
 * delete confirmation dialog.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 删除客服按钮：先确认
 */
final class ServiceDeleteClickListener implements View.OnClickListener {
	final MyCustomServiceAdd service;

	ServiceDeleteClickListener(MyCustomServiceAdd myCustomServiceAdd) {
		service = myCustomServiceAdd;
	}

	@Override
	public final void onClick(View v) {
		service.showDeleteDialog();
	}
}
