/*
 * Opens MerchantGoodsDetail for a channel deal row of GoodsAdapter. The row position counts across
 * the whole list, so it is turned into an index into dealGoods by subtracting the number of shop
 * goods listed first. The deal's id and image URL are passed with infokey 2, and a JSON error is
 * only logged.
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

final class DealGoodsClickListener implements View.OnClickListener {
    final GoodsAdapter owner;
    private final int position;

    DealGoodsClickListener(GoodsAdapter goodsAdapter, int i) {
        this.owner = goodsAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        try {
            // For example, with 3 shop goods, position 5 reads dealGoods index 2. The record is
            // read again at click time, so it depends on shopGoods still having the length it had
            // when the row was bound.
            JSONObject item = this.owner.dealGoods.getJSONObject(this.position - owner.shopGoods.length());
            String logoUrl = item.getString("s_image_url");
            NameValuePair infokey = new BasicNameValuePair("infokey","2");  //1 自建  2 渠道
            NameValuePair merchantGoodsId = new BasicNameValuePair("merchantGoodsId", item.getString("deal_id"));
            // Deals carry no shop id, so an empty value is sent.
            NameValuePair merchantShopId = new BasicNameValuePair("merchantShopId", "");
            NameValuePair logo = new BasicNameValuePair("logo", logoUrl);
            ActivityLauncher.startWithParams(this.owner.activity,  MerchantGoodsDetail.class,  new NameValuePair[]{infokey, merchantGoodsId, merchantShopId,logo});
        } catch (JSONException e) {
            Log.e(GoodsAdapter.TAG, "", e);
        }
    }
}
