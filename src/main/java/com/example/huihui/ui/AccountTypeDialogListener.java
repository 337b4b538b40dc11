/*
 * Handles the account-type choice dialog of ReceiveMoneyAccount. It writes the chosen label into
 * accountTypeInput, shows the ID-card section for the first option and hides it for the second;
 * any other index only dismisses the dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;
import android.view.View;

final class AccountTypeDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final ReceiveMoneyAccount owner;

	AccountTypeDialogListener(ReceiveMoneyAccount activity) {
		owner = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		switch (which) {
		case 0:
			owner.accountTypeInput.setText("个人账户");
			owner.idCardLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			owner.accountTypeInput.setText("公有账户");
			owner.idCardLayout.setVisibility(View.GONE);
			break;
		}
	}
}
