/*
 * Click handler that starts a VipGradeListTask for the bound ActivityAccountDetail, passing one
 * empty string as the task's argument.
 */
package com.example.huihui.ui;

import android.view.View;

final class AccountDetailClickListener implements View.OnClickListener {
	final ActivityAccountDetail accountDetail;

	AccountDetailClickListener(ActivityAccountDetail activityaccountdetail) {
		accountDetail = activityaccountdetail;
	}

	public final void onClick(View view) {
		new VipGradeListTask(accountDetail, (byte) 0).execute(new String[] { "" });
	}
}
