/*
 * Reacts to a tap on a bank card's status. "PaySucc" and "Verification" cards open the
 * verification screen for the card id in the view's tag. "Fail" and "Locked" only show a dialog
 * telling the user to contact support, and other statuses are ignored.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.DialogHelper;

/**
 * 银行卡状态
 */
final class BankCardStatusClickListener implements View.OnClickListener
{
	final MyBankListActivity activity;
	private final String status;
	
	BankCardStatusClickListener(MyBankListActivity activity, String status)
	{
		this.activity = activity;
		this.status = status;
	}
	
	@Override
	public final void onClick(View statusHtml)
	{
		if("PaySucc".equals(this.status))
		{
			// The tag is read only in the branches that need the id; the dialog branches never
			// touch it.
			String cardId = (String)statusHtml.getTag();
			MyBankListActivity.openCardVerify(this.activity, cardId);
		}
		else if("Verification".equals(this.status))
		{
			String cardId = (String)statusHtml.getTag();
			MyBankListActivity.openCardVerify(this.activity, cardId);
		}
		else if("Fail".equals(this.status))
		{
			DialogHelper.showConfirm(this.activity, "失败原因","请联系客服" , null);
		}
		else if("Locked".equals(this.status))
		{
			DialogHelper.showConfirm(this.activity, "锁定原因","请联系客服" , null);
		}
	}
}
