/*
 * Handles a pick from the account-type choice dialog: index 0 writes the personal-account label
 * and shows the ID-card section, and index 1 writes the public-account label and hides it.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.view.View;

final class AccountTypeChoiceListener implements DialogInterface.OnClickListener {
	final MerchantDetailActivity activity;

	AccountTypeChoiceListener(MerchantDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Any index other than 0 or 1 only closes the dialog and leaves the field and the ID-card
		// section as they were.
		switch (which) {
		case 0:
			activity.accountTypeEdit.setText("个人账户");
			activity.idCardLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			activity.accountTypeEdit.setText("公有账户");
			activity.idCardLayout.setVisibility(View.GONE);
			break;
		}
	}
}
