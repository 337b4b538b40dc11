/*
 * Opens GoodsEvaluateRecord for the current goods when the evaluation area of MerchantGoodsDetail
 * is clicked. Only infoKey "1" goods are handled. For any other infoKey, or a Rank of zero or
 * less, the click does nothing.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

final class EvaluateClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    EvaluateClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        if (detail.infoKey.equals("1")) {
            BasicNameValuePair goodsIdPair;
            try {
                // Only open the evaluation list when the goods has been rated
                if (detail.goodsJson.getInt("Rank") > 0) {
                    goodsIdPair = new BasicNameValuePair("merchantGoodsId", detail.merchantGoodsId);
                    ActivityLauncher.startWithParams(detail.activity, GoodsEvaluateRecord.class, new NameValuePair[]{goodsIdPair});
                    return;
                }
            }
            catch (JSONException e) {
                // A missing Rank key in goodsJson also makes the click do nothing beyond printing
                // the trace.
                e.printStackTrace();
                return;
            }
        }
    }
}
