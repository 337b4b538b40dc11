/*
 * Click handler for a NearGoodsAdapter row holding a service: it reads the row's JSON when clicked
 * and opens MerchantGoodsDetail with infokey "1" and the ServiceId, MerchantShopId and ServicePic
 * values.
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

final class ServiceDetailClick implements View.OnClickListener {
    final NearGoodsAdapter adapter;
    private final int position;

    ServiceDetailClick(NearGoodsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        try {
            JSONObject json = (JSONObject) adapter.getItem(position);
            NameValuePair p1 = new BasicNameValuePair("infokey", "1");
            NameValuePair p2 = new BasicNameValuePair("merchantGoodsId", json.getString("ServiceId"));
            // Unlike DealDetailClick, which sends an empty shop id, this passes the row's own
            // MerchantShopId; a missing key makes getString throw, so nothing is launched and the
            // error is logged under the adapter's tag.
            NameValuePair p3 = new BasicNameValuePair("merchantShopId", json.getString("MerchantShopId"));
            NameValuePair p4 = new BasicNameValuePair("logo", json.getString("ServicePic"));
            ActivityLauncher.startWithParams(adapter.activity, MerchantGoodsDetail.class,
                    new NameValuePair[]{p1, p2, p3, p4});
        } catch (JSONException e) {
            Log.e(NearGoodsAdapter.TAG, "", e);
        }
    }
}
