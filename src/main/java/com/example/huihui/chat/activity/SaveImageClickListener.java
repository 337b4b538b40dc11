/*
 * Save button handler that writes the currently shown bitmap, if there is one, to a new jpg in the
 * cache directory. It then dismisses the popup in every case.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class SaveImageClickListener
implements View.OnClickListener {
    final ImageMenuPopup popup;

    SaveImageClickListener(ImageMenuPopup imageMenuPopup) {
        this.popup = imageMenuPopup;
    }

    public final void onClick(View view) {
        if (ShowBigImage.shownBitmap != null) {
            // The name uses the current time in milliseconds, so a time of 123 gives
            // CACHE_DIR/chat123.jpg.
            String path = ShowBigImage.CACHE_DIR + "/chat" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            this.popup.activity.saveBitmap(ShowBigImage.shownBitmap, path);
        }
        this.popup.dismiss();
    }
}
