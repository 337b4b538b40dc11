/*
 * Validates the buy-now form and starts BuyNowOrderTask with goodsId, quantity, contact name,
 * phone and address. A quantity is always required; an address id is required only when isDelivery
 * is "1".
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

final class BuyNowSubmitClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param buyNowActivity
     */
    BuyNowSubmitClickListener(MerchantBuyNow buyNowActivity) {
        this.buyNowActivity = buyNowActivity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    @Override
    public final void onClick(View view) {
        String num = buyNowActivity.numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            buyNowActivity.showMessage("请输入商品数量");
        } else if (buyNowActivity.isDelivery.equals("1")) {
            // Only null and the empty string are rejected here; any other id, "0" included, is
            // accepted.
            if (buyNowActivity.addressId == null || buyNowActivity.addressId.equals("")) {
                buyNowActivity.showMessage("请选择地址");
            } else {
                String name = buyNowActivity.nameText.getText().toString().trim();
                String mobile = buyNowActivity.phoneText.getText().toString().trim();
                String address = buyNowActivity.addressText.getText().toString().trim();
                new BuyNowOrderTask(buyNowActivity).execute(new String[] { buyNowActivity.goodsId,
                        num, name, mobile, address });
            }
        } else {
            // Without delivery, the same five values are sent, address text included, with no
            // address check.
            String name = buyNowActivity.nameText.getText().toString().trim();
            String mobile = buyNowActivity.phoneText.getText().toString().trim();
            String address = buyNowActivity.addressText.getText().toString().trim();
            new BuyNowOrderTask(buyNowActivity).execute(new String[] { buyNowActivity.goodsId,
                    num, name, mobile, address });
        }
    }
}
