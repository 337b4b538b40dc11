/*
 * Click handler that opens another goods detail screen for the item in its JSON object, passing
 * the item's ServiceID and the current shop id as launch parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsOrderClickListener implements android.view.View.OnClickListener {
    @Override
    public final void onClick(View view) {
        try {
        	// infokey is fixed at 1; if ServiceID is missing, the JSONException is only printed
        	// and no screen opens.
        	NameValuePair[] pairs = new NameValuePair[] {
        			new BasicNameValuePair("infokey", "1"),
        			new BasicNameValuePair("merchantGoodsId", goodsObject.getString("ServiceID")), 
        			new BasicNameValuePair("merchantShopId", detail.merchantShopId)};
        	ActivityLauncher.startWithParams(detail.activity, MerchantGoodsDetail.class, pairs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    GoodsOrderClickListener(MerchantGoodsDetail merchantGoodsDetail, JSONObject jsonObject) {
    	detail = merchantGoodsDetail;
    	goodsObject = jsonObject;
    }

    private final JSONObject goodsObject;
    final MerchantGoodsDetail detail;
}
