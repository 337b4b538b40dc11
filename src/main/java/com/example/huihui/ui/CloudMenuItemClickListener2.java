/*
 * Opens the menu detail screen when a row is tapped, passing the dish list of the currently
 * selected menu class as a JSON string along with the tapped row's position.
 */
package com.example.huihui.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CloudMenuClassAdapter;

import org.json.JSONException;
import org.json.JSONObject;

final class CloudMenuItemClickListener2 implements
        AdapterView.OnItemClickListener {
    final ActivityCloudMenuList list;

    CloudMenuItemClickListener2(ActivityCloudMenuList cloudMenuList) {
        this.list = cloudMenuList;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        try {
            // The class comes from the adapter's static selectedPosition, not from the clicked
            // position; the clicked position only indexes inside that class's MenuList on the next
            // screen.
            JSONObject menuClass = ActivityCloudMenuList.cartItems
                    .getJSONObject(CloudMenuClassAdapter.selectedPosition);
            String menu = menuClass.getJSONArray("MenuList").toString();
            Intent intent = new Intent(this.list.activity, ActivityMenuDetail.class);
            intent.putExtra("menu", menu);
            intent.putExtra("position", position);
            this.list.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
