/*
 * Closes the photo-source popup without choosing a source, so the screen stays as it was.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PhotoPopupWindow popup;

    CancelClickListener(PhotoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
