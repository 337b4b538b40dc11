/*
 * Requires a nonzero rebate rate for merchants whose isSpecial flag is not exactly "True",
 * checking the rebate field on every text change.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.huihui.util.ToastUtil;

final class RebateTextWatcher implements TextWatcher {
    final ServicePriceSet priceSet;

    RebateTextWatcher(ServicePriceSet priceSet) {
        this.priceSet = priceSet;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 非特殊商户，返利比例不能为0
        if (!priceSet.etBackRate.getText().toString().trim().equals("")) {
            // Text such as "0" or "00" parses to 0 and triggers the reset below.
            int rebate = Integer.parseInt(priceSet.etBackRate.getText()
                    .toString().trim());
            if (!priceSet.isSpecial.equals("True") && rebate == 0) {
                ToastUtil.show(priceSet.activity, "您还不是特殊商户，返利比例不能为0");
                // Setting the text to "1" fires this watcher again; the new value is nonzero, so
                // the reset happens only once.
                priceSet.etBackRate.setText("1");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
