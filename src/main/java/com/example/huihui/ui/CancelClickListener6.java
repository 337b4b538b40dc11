/*
 * Click handler for the popup's cancel button; it only dismisses the popup and starts no request.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 取消
 */
final class CancelClickListener6 implements View.OnClickListener {
    CancelClickListener6(ServiceActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }

    final ServiceActionPopup popup;
}
