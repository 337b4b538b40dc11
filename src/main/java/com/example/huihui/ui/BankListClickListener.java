/*
 * Forwards a tap on the add button to MyBankListActivity.openAddBank for the owning activity.
 */
package com.example.huihui.ui;

import android.view.View;

final class BankListClickListener implements View.OnClickListener
{
	final MyBankListActivity activity;
	
	BankListClickListener(MyBankListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View addButton)
	{
		MyBankListActivity.openAddBank(this.activity);
	}

}
