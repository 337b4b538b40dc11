/*
 * Recomputes the buy-now total whenever the watched text changes, by multiplying the quantity box
 * by the unit price.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigDecimal;

final class TotalPriceWatcher implements TextWatcher {
    /**
     * Initialize parent activity
     * 
     * @param buyNowActivity
     */
    TotalPriceWatcher(MerchantBuyNow buyNowActivity) {
        this.buyNowActivity = buyNowActivity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    @Override
    public void afterTextChanged(Editable editable) {
        // A blank quantity leaves the previous total showing.
        if (!buyNowActivity.numberEdit.getText().toString().equals("")) {
            int num = Integer.parseInt(buyNowActivity.numberEdit.getText().toString().trim());
            double price = Double.parseDouble(buyNowActivity.priceNow);
            // BigDecimal keeps the decimal form: priceNow "19.9" and a quantity of 3 give 59.7,
            // written after the fixed prefix character without any binary-rounding tail.
            buyNowActivity.priceSumText.setText("\uffe5" + BigDecimal.valueOf(price)
                    .multiply(BigDecimal.valueOf(num)).toPlainString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
