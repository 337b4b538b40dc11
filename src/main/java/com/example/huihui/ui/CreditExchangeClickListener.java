/*
 * Validates the number of credit points typed into CreditExchangeActivity. It starts
 * CreditExchangeTask with that value once it is numeric and a multiple of 2000.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.InputValidator;

final class CreditExchangeClickListener implements View.OnClickListener {

	final CreditExchangeActivity activity;
	
	CreditExchangeClickListener(final CreditExchangeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		String integralValue = activity.integralEdit.getText().toString().trim();
		if (TextUtils.isEmpty(integralValue) || !InputValidator.isNumber(integralValue)) {
			activity.showMessage("请输入兑换积分");
			return;
		}
		double dbIntegralValue = Double.parseDouble(integralValue);
		// 兑换的积分必须是2000的倍数
		if (dbIntegralValue % 2000.0 != 0.0) {
			activity.showMessage("兑换的积分必须是2000的倍数");
			return;
		}
		new CreditExchangeTask(activity, (byte) 0).execute(new String[] {integralValue});
	}

}
