/*
 * Lowers the quantity in the buy-now number box by one, never going below 1.
 */
package com.example.huihui.ui;

import android.view.View;

final class QuantityDecrementClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param buyNowActivity
     */
    QuantityDecrementClickListener(MerchantBuyNow buyNowActivity) {
        this.buyNowActivity = buyNowActivity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    @Override
    public final void onClick(View view) {
        // A blank box is treated as 1 first, so pressing minus on it leaves "1".
        if (buyNowActivity.numberEdit.getText().toString().equals("")) {
            buyNowActivity.numberEdit.setText("1");
        }
        int num = Integer.parseInt(buyNowActivity.numberEdit.getText().toString().trim());
        num -= 1;
        // For example, 3 becomes 2; at 1 the new value 0 fails this test and the box keeps 1.
        if (num > 0) {
            buyNowActivity.numberEdit.setText(num + "");
        }
    }
}
