/*
 * Button handler for the "删除" choice that asks MyBankListActivity to confirm deletion of the card
 * id captured when the options dialog was built.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DeleteBankClickListener implements DialogInterface.OnClickListener
{
	final BankCardOptionsClickListener parent;
	private final String cardId;
	
	DeleteBankClickListener(BankCardOptionsClickListener parent, String cardId)
	{
		this.parent = parent;
		this.cardId = cardId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		MyBankListActivity.confirmDelete(this.parent.activity, this.cardId);
	}
}
