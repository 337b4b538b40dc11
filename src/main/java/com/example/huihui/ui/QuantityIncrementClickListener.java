/*
 * Raises the quantity in the buy-now number box by one.
 */
package com.example.huihui.ui;

import android.view.View;

final class QuantityIncrementClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param buyNowActivity
     */
    QuantityIncrementClickListener(MerchantBuyNow buyNowActivity) {
        this.buyNowActivity = buyNowActivity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    @Override
    public final void onClick(View view) {
        // A blank box is first set to 1, so the click then shows 2.
        if (buyNowActivity.numberEdit.getText().toString().equals("")) {
            buyNowActivity.numberEdit.setText("1");
        }
        int num = Integer.parseInt(buyNowActivity.numberEdit.getText().toString().trim());
        num += 1;
        // For any starting value of 1 or more, num is at least 2 and the update goes through. A
        // starting value of 0 gives 1, which fails the test and leaves the box unchanged.
        if (num > 1) {
            buyNowActivity.numberEdit.setText(num + "");
        }
    }
}
