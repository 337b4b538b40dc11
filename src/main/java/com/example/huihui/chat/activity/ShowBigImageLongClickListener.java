/*
 * Long-press handler that builds a new image menu popup on each press and stores it in the
 * activity's loader field. It shows the popup at the bottom centre of the main view, and returning
 * true consumes the long press.
 */
package com.example.huihui.chat.activity;

import android.view.Gravity;
import android.view.View;

import com.example.huihui.ui.R;

final class ShowBigImageLongClickListener
implements View.OnLongClickListener {
    final ShowBigImage activity;

    ShowBigImageLongClickListener(ShowBigImage showBigImage) {
        this.activity = showBigImage;
    }

    public final boolean onLongClick(View view) {
        this.activity.loader = new ImageMenuPopup(this.activity, this.activity.context);
        this.activity.loader.showAtLocation((View) this.activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        return true;
    }
}
