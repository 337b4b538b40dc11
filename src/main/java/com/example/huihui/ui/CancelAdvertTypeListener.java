/*
 * Cancel button of the advert-type popup. It dismisses the window without changing displayPosition
 * or any field of the advert screen.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelAdvertTypeListener implements View.OnClickListener {
    final AdvertTypePopupWindow advertWindow;

    CancelAdvertTypeListener(AdvertTypePopupWindow advertWindow) {
        this.advertWindow = advertWindow;
    }

    @Override
    public final void onClick(View view) {
        this.advertWindow.dismiss();
    }
}
