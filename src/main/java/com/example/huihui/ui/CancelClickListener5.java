/*
 * Closes the delete popup without touching any data; DeletePopupWindow attaches it to the Cancel
 * button.
 */
package com.example.huihui.ui;

import android.view.View;

final class CancelClickListener5 implements View.OnClickListener {
    final DeletePopupWindow popup;

    CancelClickListener5(DeletePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onClick(View v) {
        popup.dismiss();
    }
}
