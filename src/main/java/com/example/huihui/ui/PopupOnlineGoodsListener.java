/*
 * Handles the online goods button: it starts ServiceRecordActivity through the share activity that
 * owns the popup, then dismisses the popup so it does not stay over the new screen.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class PopupOnlineGoodsListener implements View.OnClickListener {

    PopupOnlineGoodsListener(ItemPopupWindow itemPopupWindow) {
        popup = itemPopupWindow;
    }

    public final void onClick(View view) {
        ActivityLauncher.start(popup.activity.activity, ServiceRecordActivity.class);
        popup.dismiss();
    }

    final ItemPopupWindow popup;
}
