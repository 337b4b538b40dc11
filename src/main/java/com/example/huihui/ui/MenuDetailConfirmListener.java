/*
 * On click, loads the cart entry's "MenuList" for the selected category into the shared child
 * adapter, then closes the detail screen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.adapter.CloudMenuClassAdapter;

import org.json.JSONException;
import org.json.JSONObject;

final class MenuDetailConfirmListener implements View.OnClickListener {
    final ActivityMenuDetail activity;

    MenuDetailConfirmListener(ActivityMenuDetail activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // cartItems, selectedPosition and childAdapter are static, so the update lands in
            // state shared with the menu list screen.
            JSONObject itemJson = ActivityCloudMenuList.cartItems.getJSONObject(CloudMenuClassAdapter.selectedPosition);
            ActivityCloudMenuList.childAdapter.setMenuList(itemJson.getJSONArray("MenuList"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs even when the JSON read failed, so the screen always closes.
        activity.finish();
    }

}
