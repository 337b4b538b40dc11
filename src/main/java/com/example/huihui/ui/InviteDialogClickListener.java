/*
 * Handles the dialog shown when a searched number is not a member: it closes the dialog and opens
 * the invite screen with that number filled in.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.content.Intent;

/** 搜的号码不是会员：去邀请他，号码带过去 */
final class InviteDialogClickListener implements DialogInterface.OnClickListener {
	final SearchNumber searchNumber;

	InviteDialogClickListener(SearchNumber searchNumber) {
		this.searchNumber = searchNumber;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The phone extra is the trimmed text of the search box at click time, so surrounding
		// spaces are not passed on.
		searchNumber.startActivity(new Intent(searchNumber, InviteFirendActivity.class)
				.putExtra("phone", searchNumber.numberEdit.getText().toString().trim()));
		searchNumber.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
}
