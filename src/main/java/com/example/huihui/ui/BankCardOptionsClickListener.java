/*
 * Opens an action dialog for a tapped bank card and picks the action from the card status fixed at
 * construction. A "VerificationSucc" card can be made default and a "Fail" card can be deleted.
 * The card id comes from the clicked view's tag.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * 银行卡操作监听器
 */
final class BankCardOptionsClickListener implements View.OnClickListener
{
	final MyBankListActivity activity;
	private final String status;
	
	BankCardOptionsClickListener(MyBankListActivity activity, String status)
	{
		this.activity = activity;
		this.status = status;
	}
	
	@Override
	public final void onClick(View optionsHtml)
	{
		String cardId = (String)optionsHtml.getTag();
		// Any other status does nothing on click.
		if("VerificationSucc".equals(this.status))
		{
			new AlertDialog.Builder(this.activity)   
			.setPositiveButton("设为默认"  
					, new SetDefaultBankClickListener(this, cardId))
					.setNegativeButton("取消", null).show();
		}
		else if("Fail".equals(this.status))
		{
			new AlertDialog.Builder(this.activity)   
			.setPositiveButton("删除"  
					, new DeleteBankClickListener(this, cardId))
					.setNegativeButton("取消", null).show();
		}
	}
}
