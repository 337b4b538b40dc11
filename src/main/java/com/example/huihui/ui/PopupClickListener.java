/*
 * Builds a fresh SharePopupWindow7 on every click, stores it in detail.shareDialog, and shows it
 * centred over the view with id main at zero offset.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class PopupClickListener implements View.OnClickListener {
    final MerchantGoodsDetail detail;

    PopupClickListener(MerchantGoodsDetail detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void onClick(View view) {
        detail.shareDialog = new SharePopupWindow7(detail, detail.activity);
        // Because shareDialog is replaced on each click, only the latest popup stays reachable
        // through detail.
        detail.shareDialog.showAtLocation((View) detail.findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }
}
