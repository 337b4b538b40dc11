/*
 * Checks the amount typed on GetCashActivity before starting WithdrawTask. It must be non-empty
 * and numeric, at least 10, and no more than maxBalance with its ￥ sign removed. The first check
 * that fails shows its message and stops.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.InputValidator;

final class WithdrawClickListener
      implements android.view.View.OnClickListener
{

	public final void onClick(View v)
	{
		String amount = activity.amountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(amount) || !InputValidator.isNumber(amount))
		{
			activity.showMessage("请输入提现金额");
		}
		else if (Double.parseDouble(amount) < (double) 10)
		{
			activity.showMessage("提现金额不能小于10");
		}
		else if (Double.parseDouble(amount) > Double.parseDouble(maxBalance.replace("￥", "")))
		{
			activity.showMessage("提现金额不能大于可提现金额");
		}
		else
		{
			WithdrawTask task = new WithdrawTask(activity, (byte) 0);
			task.execute(new String[] { amount });
		}
	}

	WithdrawClickListener(GetCashActivity getcashactivity, String maxBalance1)
	{
		activity = getcashactivity;
		maxBalance = maxBalance1;
	}

	private final String maxBalance;
	final GetCashActivity activity;
}
