/*
 * Validates the amount typed into amountInput. Empty text, non-numeric text, or a value below 1
 * each get a prompt via showMessage. Otherwise UnionpayRechargeTask starts with the trimmed text
 * as its only parameter.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.util.InputValidator;

final class RechargeAmountClickListener implements View.OnClickListener {
    
	final UnionpayRecharge recharge;
    
    RechargeAmountClickListener(UnionpayRecharge recharge) {
        this.recharge = recharge;
    }

    @Override
    public final void onClick(View v) {
        String money = recharge.amountInput.getText().toString().trim();
        // In the next branch, || short-circuits, so parseDouble runs only on text that isNumber
        // accepted.
        if (TextUtils.isEmpty(money)) {
            recharge.showMessage("请输入充值金额");
        } else if (!InputValidator.isNumber(money) || Double.parseDouble(money) < 1) {
        	recharge.showMessage("充值金额不能小于1元");
        } else {
        	// The byte argument only selects the package-visible constructor. The amount is sent
        	// as the trimmed text, not as the parsed double.
        	new UnionpayRechargeTask(recharge, (byte) 0).execute(new String[]{money});
        }

    }// end of onClick()
}
