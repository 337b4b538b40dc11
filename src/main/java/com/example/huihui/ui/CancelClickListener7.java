/*
 * Closes the photo-pick popup when its cancel button is tapped, with no other effect on the poster
 * activity.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener7 implements View.OnClickListener {
    final PhotoPickPopup popup;

    CancelClickListener7(PhotoPickPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
