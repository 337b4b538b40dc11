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
    public final void onItemClick(AdapterView<?> adapterView, View view, int paramInt,
                            long paramLong) {
        try {
            JSONObject localJSONObject = ActivityCloudMenuList.cartItems
                    .getJSONObject(CloudMenuClassAdapter.selectedPosition);
            String menu = localJSONObject.getJSONArray("MenuList").toString();
            Intent localIntent = new Intent(this.list.activity, ActivityMenuDetail.class);
            localIntent.putExtra("menu", menu);
            localIntent.putExtra("position", paramInt);
            this.list.startActivity(localIntent);
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
