/*
 * On click, reads the current card's details from MyVipGoods.cardInfoJson and saves its logoMidUrl
 * under AppKeys.cardLogoKey. It then opens ActivityCloudMenuList with eight of the card's fields
 * passed as name/value parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class GoodsClickListener implements View.OnClickListener {
    final MyVipGoods goods;
    GoodsClickListener(MyVipGoods goods) {
        this.goods = goods;
    }

    @Override
    public void onClick(final View arg0) {
        // getString and getJSONArray throw JSONException when a key is missing. The first missing
        // key stops the launch, and its message is shown as a toast. Because the logo is saved
        // first, it may already be stored when a later key is missing.
        try {
            goods.saveString(AppKeys.cardLogoKey, goods.cardInfoJson.getString("logoMidUrl"));
            final BasicNameValuePair modelTypeParam = new BasicNameValuePair("ModelType",
                    goods.cardInfoJson.getString("ModelType"));

            final BasicNameValuePair isSelectSeatParam = new BasicNameValuePair("IsSelectSeat",
                    goods.cardInfoJson.getString("IsSelectSeat"));
            final BasicNameValuePair isZCWaiMaiParam = new BasicNameValuePair("IsZCWaiMai",
                    goods.cardInfoJson.getString("IsZCWaiMai"));
            // shopList is a JSON array, so it is passed on as its JSON text through toString.
            final BasicNameValuePair shopListParam = new BasicNameValuePair("shopList",
                    goods.cardInfoJson.getJSONArray("shopList").toString());
            final BasicNameValuePair merchantIdParam = new BasicNameValuePair("merchantId",
                    goods.cardInfoJson.getString("merchantId"));
            final BasicNameValuePair youhuiParam = new BasicNameValuePair("YHDescription",
                    goods.cardInfoJson.getString("YHDescription"));
            final BasicNameValuePair manParam = new BasicNameValuePair("Man",
                    goods.cardInfoJson.getString("Man"));
            final BasicNameValuePair jianParam = new BasicNameValuePair("Jian",
                    goods.cardInfoJson.getString("Jian"));

            // Launches from goods.activity itself, not from its parent.
            ActivityLauncher.startWithParams(goods.activity,
                    ActivityCloudMenuList.class, new NameValuePair[]{shopListParam, modelTypeParam, isSelectSeatParam,
                    merchantIdParam, youhuiParam, manParam, jianParam, isZCWaiMaiParam});
        } catch (JSONException ex) {
            ToastUtil.show(goods.activity, ex.getMessage());
        }
    }
}
