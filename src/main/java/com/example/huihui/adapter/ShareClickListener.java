/*
 * Opens the detail screen for a shared or forwarded item when a feed row's card is tapped. type is
 * the entry's DynamicType and type2 its FormDynamicType. For SvcShare, DianPingShare and
 * WebViewShare, a match on type reads the entry's own fields, and a match only on type2 reads the
 * Form-prefixed forwarded fields. SvcShare and DianPingShare open MerchantGoodsDetail with infokey
 * "1" or "2", and WebViewShare opens ShareWebActivity with a title and url.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.View;

import com.example.huihui.ui.MerchantGoodsDetail;
import com.example.huihui.ui.ShareWebActivity;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ShareClickListener implements View.OnClickListener {
    /**
     * The row's JSON object as bound by DynamicAdapter; its fields are read at click time, not at
     * bind time.
     */
    private final JSONObject dynamic;
    final DynamicAdapter outerAdapter;
    private final String type;
    private final String type2;

    ShareClickListener(DynamicAdapter outerAdapter, String type, String type2, JSONObject dynamic) {
        this.outerAdapter = outerAdapter;
        this.type = type;
        this.type2 = type2;
        this.dynamic = dynamic;
    }

    @Override
    public final void onClick(View v) {
        try {
            String detailUrl;
            String serviceId;
            String merchantshopId;
            // Checks run in the order SvcShare, DianPingShare, WebViewShare, and the first kind
            // matching either type wins; if neither type matches any kind, the tap does nothing.
            if (type.equals("SvcShare") || type2.equals("SvcShare")) {
                if (type.equals("SvcShare")) {
                    // Only the first picture is used; an empty picture list throws JSONException,
                    // which is logged, and no screen opens.
                    detailUrl = this.dynamic.getJSONArray("DynamicPicList").getJSONObject(0)
                            .getString("BigImgUrl");
                    serviceId = this.dynamic.getString("ServiceID");
                    merchantshopId = this.dynamic.getString("MerchantShopID");
                } else {
                    detailUrl = this.dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0)
                            .getString("BigImgUrl");
                    serviceId = this.dynamic.getString("FormSvcId");
                    merchantshopId = this.dynamic.getString("FormMerchantShopId");
                }
                ActivityLauncher.startWithParams(
                        this.outerAdapter.activity,
                        MerchantGoodsDetail.class,
                        new BasicNameValuePair("infokey", "1"),
                        new BasicNameValuePair("merchantGoodsId", serviceId),
                        new BasicNameValuePair("merchantShopId", merchantshopId),
                        new BasicNameValuePair("logo", detailUrl));
            } else if (type.equals("DianPingShare") || type2.equals("DianPingShare")) {
                if (type.equals("DianPingShare")) {
                    detailUrl = this.dynamic.getJSONArray("DynamicPicList").getJSONObject(0)
                            .getString("BigImgUrl");
                    serviceId = this.dynamic.getString("DealId");
                    // No shop id is read for this kind, so merchantShopId is sent as an empty
                    // string.
                    merchantshopId = "";
                } else {
                    detailUrl = this.dynamic.getJSONArray("ForwardingDynPicList").getJSONObject(0)
                            .getString("BigImgUrl");
                    serviceId = this.dynamic.getString("FormdealId");
                    merchantshopId = "";
                }
                ActivityLauncher.startWithParams(
                        this.outerAdapter.activity,
                        MerchantGoodsDetail.class,
                        new BasicNameValuePair("infokey", "2"),
                        new BasicNameValuePair("merchantGoodsId", serviceId),
                        new BasicNameValuePair("merchantShopId", merchantshopId),
                        new BasicNameValuePair("logo", detailUrl));
            } else if (type.equals("WebViewShare") || type2.equals("WebViewShare")) {
                if (type.equals("WebViewShare")) {
                    // Here the locals carry other values: detailUrl holds the SubTitle text sent
                    // as title, and serviceId holds the WebUrl sent as url.
                    detailUrl = this.dynamic.getString("SubTitle");
                    serviceId = this.dynamic.getString("WebUrl");
                } else {
                    detailUrl = this.dynamic.getString("FormSubTitle");
                    serviceId = this.dynamic.getString("FormWebUrl");
                }
                ActivityLauncher.startWithParams(
                        this.outerAdapter.activity,
                        ShareWebActivity.class,
                        new BasicNameValuePair("title", detailUrl),
                        new BasicNameValuePair("url", serviceId));
            }
        } catch (JSONException e) {
            // Any missing key ends the click with a log entry and no navigation.
            Log.e(DynamicAdapter.TAG, "", e);
        }
    }
}
