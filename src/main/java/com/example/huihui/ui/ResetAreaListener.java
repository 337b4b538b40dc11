/*
 * On click, shows MyAddressAdd's delete confirmation dialog through its static showDeleteDialog.
 */
package com.example.huihui.ui;

import android.view.View;

final class ResetAreaListener implements View.OnClickListener {

	final MyAddressAdd add;

	ResetAreaListener(MyAddressAdd myaddressadd) {
		add = myaddressadd;
	}

	@Override
	public final void onClick(View view) {
		MyAddressAdd.showDeleteDialog(add);
	}
}
