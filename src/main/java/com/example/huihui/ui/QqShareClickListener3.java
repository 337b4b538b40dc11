/*
 * Builds a QQ share request for the current web page when its popup button is tapped, passes it to
 * ShareWebActivity.startShareThread and then closes the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener3 implements View.OnClickListener {
    final SharePopupWindow3 popup;

    QqShareClickListener3(SharePopupWindow3 sharePopupWindow3) {
        this.popup = sharePopupWindow3;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享一条链接");
        // The image is a local file path kept on ShareWebActivity; target URL and summary are the
        // page's current URL and title.
        bundle.putString("imageLocalUrl", ShareWebActivity.shareLogoPath);
        bundle.putString("targetUrl", this.popup.webActivity.pageUrl);
        bundle.putString("summary", this.popup.webActivity.pageTitle);
        bundle.putString("appName", "诲诲");
        bundle.putInt("req_type", 1);
        // cflag is the activity's shareMode value.
        bundle.putInt("cflag", this.popup.webActivity.shareMode);
        ShareWebActivity.startShareThread(this.popup.webActivity, bundle);
        this.popup.dismiss();
    }
}
