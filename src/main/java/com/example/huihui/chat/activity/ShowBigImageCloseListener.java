/*
 * Click handler that closes the big-image activity with finish.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class ShowBigImageCloseListener
implements View.OnClickListener {
    final ShowBigImage activity;

    ShowBigImageCloseListener(ShowBigImage showBigImage) {
        this.activity = showBigImage;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
