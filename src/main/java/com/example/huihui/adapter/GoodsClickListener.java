/*
 * Handles a click on a deal row from DianpingGoodsAdapter. It builds four name-value pairs from
 * the deal JSON and the row's image URL, and starts MerchantGoodsDetail with them through
 * ActivityLauncher.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsClickListener implements View.OnClickListener {
    final DianpingGoodsAdapter adapter;
    private final JSONObject json;
    private final String logoUrl;

    GoodsClickListener(
    		DianpingGoodsAdapter adapter, 
    		JSONObject json,
    		String logoUrl
    		) {
    	this.adapter = adapter;
        this.json = json;
        this.logoUrl = logoUrl;
    }

    @Override
    public final void onClick(View view) {
        try {
            // infokey is always sent as "2" by this listener.
            BasicNameValuePair infokey = new BasicNameValuePair("infokey", "2");
            BasicNameValuePair merchantGoodsId = new BasicNameValuePair(
            		"merchantGoodsId", this.json.getString("deal_id"));
            // No shop id is known for these deals, so an empty string is sent.
            BasicNameValuePair merchantShopId = new BasicNameValuePair(
            		"merchantShopId", "");
            BasicNameValuePair logo = new BasicNameValuePair("logo",
                    this.logoUrl);

            // The detail screen is started from the parent of the adapter's activity, not from
            // that activity itself.
            ActivityLauncher.startWithParams(this.adapter.activity.getParent(),
            		MerchantGoodsDetail.class,
                     new NameValuePair[] { infokey, merchantGoodsId,
            				merchantShopId, logo });
        } catch (JSONException e) {
            Log.e(DianpingGoodsAdapter.TAG, "", e);
        }
    }
}
