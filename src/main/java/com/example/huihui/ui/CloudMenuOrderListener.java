/*
 * Gates the order button: it walks the shared static cart and opens the order popup only if at
 * least one menu entry has a count above zero, otherwise it prompts the user to pick goods first.
 */
package com.example.huihui.ui;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;

final class CloudMenuOrderListener implements View.OnClickListener {
    final ActivityCloudMenuList activity;

    CloudMenuOrderListener(ActivityCloudMenuList activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {


        // 检查购物车是否有商品
        JSONArray menuJsons = new JSONArray();
        for (int i = 0; i < ActivityCloudMenuList.cartItems.length(); i++) {
            JSONArray array = null;
            try {
                // Each cart item holds a MenuList array; an item missing it or holding a bad entry
                // is left by the catch, and the remaining cart items are still checked.
                array = ActivityCloudMenuList.cartItems.getJSONObject(i).getJSONArray("MenuList");
                for (int j = 0; j < array.length(); j++) {
                    if (array.getJSONObject(j).getInt("count") > 0) {
                        menuJsons.put(array.getJSONObject(j));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (menuJsons.length() == 0) {
            activity.showMessage("您还未选择任何商品，请先选择商品");
        } else {
            activity.showOrderPopup();
        }


    }
}
