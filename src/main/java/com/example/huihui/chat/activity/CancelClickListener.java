/*
 * Click handler for the popup's cancel button that only dismisses the image menu popup.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class CancelClickListener
implements View.OnClickListener {
    final ImageMenuPopup popup;

    CancelClickListener(ImageMenuPopup imageMenuPopup) {
        this.popup = imageMenuPopup;
    }

    public final void onClick(View view) {
        this.popup.dismiss();
    }
}
