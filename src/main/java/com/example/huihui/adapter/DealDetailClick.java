/*
 * Click handler for a NearGoodsAdapter row. It reads the row's JSON from the adapter by position
 * and opens MerchantGoodsDetail with infokey "2", the deal_id, an empty shop id and the
 * s_image_url value as launch parameters.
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

final class DealDetailClick implements View.OnClickListener {
    final NearGoodsAdapter adapter;
    private final int position;

    DealDetailClick(NearGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The item is fetched when clicked, so it reflects the adapter's data at that moment.
            // A missing deal_id or s_image_url key makes getString throw, so nothing is launched
            // and the error is only logged.
            JSONObject json = (JSONObject) adapter.getItem(position);
            NameValuePair p1 = new BasicNameValuePair("infokey", "2");
            NameValuePair p2 = new BasicNameValuePair("merchantGoodsId", json.getString("deal_id"));
            NameValuePair p3 = new BasicNameValuePair("merchantShopId", "");
            NameValuePair p4 = new BasicNameValuePair("logo", json.getString("s_image_url"));
            ActivityLauncher.startWithParams(adapter.activity, MerchantGoodsDetail.class,
                    new NameValuePair[]{p1, p2, p3, p4});
        } catch (JSONException e) {
            Log.e(NearGoodsAdapter.TAG, "", e);
        }
    }
}
