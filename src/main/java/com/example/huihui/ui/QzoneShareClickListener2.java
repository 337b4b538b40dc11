/*
 * Builds a Qzone share bundle for the current web page, hands it to the activity's doShareToQzone,
 * then closes the popup.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

final class QzoneShareClickListener2 implements View.OnClickListener {
    final SharePopupWindow4 popup;

    QzoneShareClickListener2(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享一条链接");
        // Unlike the QQ share, the logo goes in as a one-element list under imageUrl, and no cflag
        // is set.
        ArrayList<String> imageUrls = new ArrayList();
        imageUrls.add(ActivityWeb.shareLogoPath);
        bundle.putStringArrayList("imageUrl", imageUrls);
        bundle.putString("targetUrl", this.popup.activity.url);
        bundle.putString("summary", this.popup.activity.title);
        bundle.putString("appName", "诲诲");
        bundle.putInt("req_type", 1);
        this.popup.activity.doShareToQzone(bundle);
        this.popup.dismiss();
    }
}
