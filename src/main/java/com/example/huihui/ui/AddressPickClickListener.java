/*
 * Opens MyAddressSelectList from the buy-now page, passing the current address id as the single
 * addressId parameter.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class AddressPickClickListener implements View.OnClickListener {
    /**
     * Initialize parent activity
     * 
     * @param buyNowActivity
     */
    AddressPickClickListener(MerchantBuyNow buyNowActivity) {
        this.buyNowActivity = buyNowActivity;
    }

    /** parent activity */
    final MerchantBuyNow buyNowActivity;

    @Override
    public final void onClick(View view) {
        // When the no-address label is showing, any earlier id is replaced by "0", so the list is
        // opened with that value rather than a stale selection.
        if (buyNowActivity.noAddressText.getVisibility() == View.VISIBLE) {
            buyNowActivity.addressId = "0";
        }
        NameValuePair idParam = new BasicNameValuePair("addressId", buyNowActivity.addressId);
        // 101 is passed with the launch, alongside the single addressId pair.
        ActivityLauncher.startForResult(buyNowActivity.activity, 
                MyAddressSelectList.class, 101, new NameValuePair[] { idParam });
    }
}
