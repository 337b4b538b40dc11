/*
 * Click listener that closes the share popup it was built with.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 关闭按钮的监听器
 */
final class DismissClickListener3 implements View.OnClickListener {

	final ShareMenuPopup popup;

	DismissClickListener3(final ShareMenuPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(final View v) {
		popup.dismiss();
	}
}
