/*
 * Passes the row's merchant object to MerchantActivity.showShopMap when the row's map button is
 * tapped, reaching the activity through the adapter that created the listener.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

final class MerchantMapListener implements OnClickListener
{
    private final JSONObject merchant;
    private final MerchantAdapter adapter;
    
    MerchantMapListener(MerchantAdapter adapter, JSONObject merchant)
    {
        this.adapter=adapter;
        this.merchant=merchant;
    }

    public final void onClick(View v)
    {
        this.adapter.activity.showShopMap(this.merchant);
    }
    
}
