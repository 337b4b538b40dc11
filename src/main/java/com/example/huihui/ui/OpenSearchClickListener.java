/*
 * When its view is clicked, opens SearchGoodsActivity from the goods list through
 * ActivityLauncher, passing an empty parameter array so no values are handed over.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class OpenSearchClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    OpenSearchClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NameValuePair[] params = new NameValuePair[]{};
        ActivityLauncher.startWithParams(activity.activity, SearchGoodsActivity.class, params);
    }

}
