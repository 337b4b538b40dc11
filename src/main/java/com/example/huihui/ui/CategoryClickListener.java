/*
 * Click handler whose target depends on the NativeActivity's itemMode. Mode "0" opens
 * GoodsListActivity with an empty cateId parameter, and any other mode opens SelectMenuMctList
 * with no parameters.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class CategoryClickListener implements View.OnClickListener {
    final NativeActivity activity;
    CategoryClickListener(NativeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // equals is called on itemMode, so itemMode must be non-null when a click arrives; both
        // branches launch from the parent activity.
        if (activity.itemMode.equals("0")) {
            BasicNameValuePair cateIdParameter = new BasicNameValuePair(
                    "cateId", "");
            ActivityLauncher.startWithParams(activity.activity.getParent(),
                    GoodsListActivity.class, new NameValuePair[]{cateIdParameter});
        }
        else {
            ActivityLauncher.startWithParams(activity.activity.getParent(),
                    SelectMenuMctList.class, new NameValuePair[0]);
        }
    }
}
