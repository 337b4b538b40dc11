/*
 * Hands the row's merchant object to MerchantActivity.runShopTask when its praise button is
 * tapped, reaching the activity through the owning adapter.
 */
package com.example.huihui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONObject;

final class MerchantPraiseListener implements OnClickListener
{
    private final JSONObject merchant;
    private final MerchantAdapter adapter;
    
    MerchantPraiseListener(MerchantAdapter adapter, JSONObject merchant)
    {
        this.adapter=adapter;
        this.merchant=merchant;
    }

    public final void onClick(View v)
    {
        this.adapter.activity.runShopTask(this.merchant);
    }
    
}
