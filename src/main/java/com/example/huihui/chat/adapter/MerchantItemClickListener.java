/*
 * Handles a tap on a row of the merchant list: it reads the chosen merchant's MerchantShopID,
 * starts AllotOrderTask with the adapter's goodsId and that id, and closes the dialog.
 */
package com.example.huihui.chat.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class MerchantItemClickListener implements AdapterView.OnItemClickListener {
    final ChatAdapter owner;
    private final Dialog dialog;

    MerchantItemClickListener(ChatAdapter adapter, Dialog dialog) {
        this.owner = adapter;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // Rows come from owner.merchantList as JSONObject items, indexed by the tapped position.
        JSONObject merchant = (JSONObject) owner.merchantList.getItem(pos);
        try {
            String merchantId = merchant.getString("MerchantShopID");
            new AllotOrderTask(owner, (byte) 0).execute(new String[] { owner.goodsId, merchantId });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog closes even when the id is missing and no task starts, since dismiss sits
        // outside the try.
        dialog.dismiss();
    }
}
