/*
 * QQ button handler in SharePopup: it fills a Bundle with the invite title, shareText as the
 * image, copyText as the link, the summary, the app name, req_type 1 and MyCode's shareMode as
 * cflag. It then passes the Bundle to shareToQQ and, unlike the zone and WeChat handlers, leaves
 * the popup open.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;

final class QqShareClickListener implements View.OnClickListener {

    final SharePopup popup;

    QqShareClickListener(SharePopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        Bundle params = new Bundle();

        params.putString("title", "邀请好友");
        params.putString("imageUrl", popup.code.shareText);
        params.putString("targetUrl", popup.code.copyText);
        params.putString("summary", "诚邀您加入本地实名邀请制品质人脉社交分享平台。点击此公众邀请码即可在“城与城”或“诲诲App”进城注册");
        params.putString("appName", "诲诲");
        params.putInt("req_type", 1);
        params.putInt("cflag", popup.code.shareMode);

        popup.code.shareToQQ(params);
    }
}
