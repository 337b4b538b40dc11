/*
 * Builds a QQ share bundle for the current web page and passes it to the activity's doShareToQQ
 * before closing the popup. The bundle holds the fixed share-a-link title, the shared logo file,
 * the page URL and the page title as summary.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener5 implements View.OnClickListener {
    final SharePopupWindow4 popup;

    QqShareClickListener5(SharePopupWindow4 popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "分享一条链接");
        bundle.putString("imageLocalUrl", ActivityWeb.shareLogoPath);
        bundle.putString("targetUrl", this.popup.activity.url);
        bundle.putString("summary", this.popup.activity.title);
        bundle.putString("appName", "诲诲");
        bundle.putInt("req_type", 1);
        // cflag takes the activity's pendingShareType rather than a fixed value.
        bundle.putInt("cflag", this.popup.activity.pendingShareType);
        this.popup.activity.doShareToQQ(bundle);
        this.popup.dismiss();
    }
}
