/*
 * Validates the recharge form on RechargeActivity. Only when the amount, payment password and SMS
 * code all pass does it start RechargeTask with them, in that order.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.InputValidator;

final class RechargeClickListener implements View.OnClickListener {
	final RechargeActivity owner;

	RechargeClickListener(RechargeActivity activity) {
		owner = activity;
	}

	public final void onClick(View v) {
		String amount = owner.rechargeValueInput.getText().toString()
				.trim();
		// Checks run in order and stop at the first failure: blank or non-numeric amount, amount
		// under 200 (e.g. 199.5 is rejected and 200 accepted), blank password, then blank SMS
		// code.
		if (TextUtils.isEmpty(amount))
			owner.showMessage("请输入充值金额");
		else if (!InputValidator.isNumber(amount))
			owner.showMessage("请输入充值金额");
		else if (Double.parseDouble(amount) < 200D)
			owner.showMessage("充值金额不能小于200");
		else {
			String passwordValue = owner.passwordInput.getText().toString().trim();
			if (TextUtils.isEmpty(passwordValue))
				owner.showMessage("请输入保支付秘密");
			else {
				String smsResult = owner.smsInput.getText().toString().trim();
				if (TextUtils.isEmpty(smsResult))
					owner.showMessage("请输入短信验证码");
				else
					new RechargeTask(owner).execute(new String[]{
							amount, passwordValue, smsResult });
			}
		}
	}
}
