/*
 * Confirm-button handler of the delete prompt that starts a DeleteBankTask with the card id; a new
 * task is created per click because an AsyncTask runs only once.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DeleteBankConfirmListener implements DialogInterface.OnClickListener
{
	final MyBankListActivity activity;
	private final String cardId;

	DeleteBankConfirmListener(MyBankListActivity activity, String cardId)
	{
		this.activity = activity;
		this.cardId = cardId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		new DeleteBankTask(this.activity).execute(new String[]{this.cardId});
	}
}
