/*
 * Share popup handler that hands the current web page's URL and title to the ShareHuihuiSpace
 * screen, then closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class HuihuiSpaceShareClickListener implements View.OnClickListener {
    final SharePopupWindow4 popup;

    HuihuiSpaceShareClickListener(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        // infokey 3 and an empty logo are fixed values; the page title travels as svcDetail under
        // the fixed svcName text meaning share a link.
        NameValuePair[] parameters = new NameValuePair[]{new BasicNameValuePair("infokey", "3"), new BasicNameValuePair("webUrl", this.popup.activity.url), new BasicNameValuePair("svcName", "分享一条链接"), new BasicNameValuePair("svcDetail", this.popup.activity.title), new BasicNameValuePair("logo", "")};
        ActivityLauncher.startWithParams(this.popup.activity.activity, ShareHuihuiSpace.class, parameters);
        this.popup.dismiss();
    }
}
