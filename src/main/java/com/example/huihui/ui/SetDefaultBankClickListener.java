/*
 * Button handler for the "设为默认" choice that passes the card id captured when the options dialog
 * was built to MyBankListActivity.executeCardAction.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class SetDefaultBankClickListener implements DialogInterface.OnClickListener
{
	final BankCardOptionsClickListener parent;
	private final String cardId;
	
	SetDefaultBankClickListener(BankCardOptionsClickListener parent, String cardId)
	{
		this.parent = parent;
		this.cardId = cardId;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		MyBankListActivity.executeCardAction(this.parent.activity, this.cardId);
	}
}
