/*
 * Applies the ALL display position to the advert screen. It hides the service layout and both
 * radio buttons, clears their checks, sets the range text and closes the type popup.
 */
package com.example.huihui.ui;

import android.view.View;

final class AllAdvertTypeListener implements View.OnClickListener {
    final AdvertTypePopupWindow advertWindow;

    AllAdvertTypeListener(AdvertTypePopupWindow advertWindow) {
        this.advertWindow = advertWindow;
    }

    @Override
    public final void onClick(View view) {
        this.advertWindow.advert.displayPosition = "ALL";
        this.advertWindow.advert.svcLayout.setVisibility(View.GONE);
        this.advertWindow.advert.svcRadioButton.setVisibility(View.GONE);
        this.advertWindow.advert.menuRadioButton.setVisibility(View.GONE);
        // Hiding alone is not enough: these radios can be checked while APP shows them, and
        // unchecking stops that choice from surviving the switch.
        this.advertWindow.advert.svcRadioButton.setChecked(false);
        this.advertWindow.advert.menuRadioButton.setChecked(false);
        this.advertWindow.advert.rangeInput.setText("不限");
        this.advertWindow.dismiss();
    }
}
