/*
 * Keeps a rebate rate of 0 out of the brokerage field unless isSpecial is exactly "True". On each
 * text change it parses the field, and a 0 is replaced with 1 and explained in a toast.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.huihui.util.ToastUtil;

final class PriceSetRateWatcher implements TextWatcher {
    final ActivityPriceSet activity;

    PriceSetRateWatcher(ActivityPriceSet activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!activity.brokerageEdit.getText().toString().trim().equals("")) {
            // Text that is not an integer, such as "1.5", or a value beyond the int range makes
            // parseInt throw. Nothing here catches it.
            int rate = Integer.parseInt(activity.brokerageEdit.getText().toString().trim());
            // The comparison is case-sensitive, so "true" counts as not special. Any nonzero rate,
            // such as 5, is left as typed.
            if (!activity.isSpecial.equals("True") && rate == 0) {
                ToastUtil.show(activity.activity, "您还不是特殊商户，返利比例不能为0");
                activity.brokerageEdit.setText("1");
            }
        }
    }
}
