/*
 * Applies the APP display position. It shows the service and menu radio buttons, sets the APP-only
 * range text and closes the popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class AppAdvertTypeListener implements View.OnClickListener {
    final AdvertTypePopupWindow advertWindow;

    AppAdvertTypeListener(AdvertTypePopupWindow advertWindow) {
        this.advertWindow = advertWindow;
    }

    @Override
    public final void onClick(View view) {
        this.advertWindow.advert.displayPosition = "APP";
        // Unlike the ALL and WWZ handlers, this one leaves svcLayout's visibility as it was.
        this.advertWindow.advert.svcRadioButton.setVisibility(View.VISIBLE);
        this.advertWindow.advert.menuRadioButton.setVisibility(View.VISIBLE);
        this.advertWindow.advert.rangeInput.setText("仅限于APP使用");
        this.advertWindow.dismiss();
    }
}
