/*
 * Opens ShareHuihuiSpace to share the current web page, then closes the popup. It passes infokey
 * "3", the page URL, a fixed title, the page title as detail and an empty logo.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ShareSpaceClickListener implements View.OnClickListener {
    final SharePopupWindow3 popup;

    ShareSpaceClickListener(SharePopupWindow3 sharePopupWindow3) {
        this.popup = sharePopupWindow3;
    }

    @Override
    public final void onClick(View view) {
        // ShareHuihuiClickListener2 sends a WebViewShare post when the screen's infoKey is "3";
        // that post carries webUrl and no shop or goods ids.
        BasicNameValuePair infoKeyPair = new BasicNameValuePair("infokey", "3");
        BasicNameValuePair svcNamePair = new BasicNameValuePair("svcName", "分享一条链接");
        BasicNameValuePair logoPair = new BasicNameValuePair("logo", "");
        BasicNameValuePair svcDetailPair = new BasicNameValuePair("svcDetail", this.popup.webActivity.pageTitle);
        BasicNameValuePair webUrlPair = new BasicNameValuePair("webUrl", this.popup.webActivity.pageUrl);
        ActivityLauncher.startWithParams(this.popup.webActivity.activity, ShareHuihuiSpace.class, new NameValuePair[]{infoKeyPair, webUrlPair, svcNamePair, svcDetailPair, logoPair});
        this.popup.dismiss();
    }
}
