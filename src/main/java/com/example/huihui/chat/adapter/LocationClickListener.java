/*
 * Opens BaiduMapActivity for a location message, passing its latitude, longitude and address as
 * extras, with a slide-in transition.
 */
package com.example.huihui.chat.adapter;

import android.content.Intent;
import android.view.View;

import com.easemob.util.LatLng;
import com.example.huihui.chat.activity.BaiduMapActivity;
import com.example.huihui.ui.R;

final class LocationClickListener implements View.OnClickListener {
    final ChatAdapter owner;
    /**
     * location must be non-null by the time of a click, since onClick reads its fields directly.
     */
    LatLng location;
    String address;

    public LocationClickListener(ChatAdapter adapter, LatLng loc, String address) {
        this.owner = adapter;
        this.location = loc;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from owner.context but started from owner.activity, since
        // overridePendingTransition is an Activity method and must follow startActivity there.
        Intent intent = new Intent(owner.context, BaiduMapActivity.class);
        intent.putExtra("latitude", location.latitude);
        intent.putExtra("longitude", location.longitude);
        intent.putExtra("address", address);
        owner.activity.startActivity(intent);
        owner.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
