/*
 * Click handler that shows the dialog returned by register.getSexDialog().
 */
package com.example.huihui.ui;

import android.view.View;

final class ShowDialogClickListener2 implements View.OnClickListener {

	final PublicRegister register;

	ShowDialogClickListener2(PublicRegister register) {
		this.register = register;
	}

	@Override
	public final void onClick(View v) {
		register.getSexDialog().show();
	}
}
