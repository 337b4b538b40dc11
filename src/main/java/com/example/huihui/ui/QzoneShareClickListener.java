/*
 * Builds a Qzone share request for the current web page when its popup button is tapped, hands it
 * to ShareWebActivity.startSecondShareThread and then closes the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class QzoneShareClickListener implements View.OnClickListener {
    final SharePopupWindow3 popup;

    QzoneShareClickListener(SharePopupWindow3 sharePopupWindow3) {
        this.popup = sharePopupWindow3;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享一条链接");
        // Unlike the QQ bundle, the image goes in as a one-element list under imageUrl, and no
        // cflag is set.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(ShareWebActivity.shareLogoPath);
        bundle.putStringArrayList("imageUrl", imageUrls);
        bundle.putString("targetUrl", this.popup.webActivity.pageUrl);
        bundle.putString("summary", this.popup.webActivity.pageTitle);
        bundle.putString("appName", "诲诲");
        bundle.putInt("req_type", 1);
        ShareWebActivity.startSecondShareThread(this.popup.webActivity, bundle);
        this.popup.dismiss();
    }
}
