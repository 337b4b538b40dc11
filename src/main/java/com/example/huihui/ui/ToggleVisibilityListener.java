/*
 * Collapses or expands a section. A click hides the layout if it is visible and shows it
 * otherwise, and the arrow image switches to up when collapsed and down when expanded.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class ToggleVisibilityListener implements View.OnClickListener {
    final MyCloudMenuCustom custom;
    private final LinearLayout layout;
    private final ImageView arrowImage;

    ToggleVisibilityListener(MyCloudMenuCustom custom, LinearLayout layout, ImageView arrowImage) {
        this.custom = custom;
        this.layout = layout;
        this.arrowImage = arrowImage;
    }

    @Override
    public final void onClick(View v) {
        // Only VISIBLE counts as open; INVISIBLE and GONE both lead to showing the layout.
        if (layout.getVisibility() == View.VISIBLE) {
            arrowImage.setImageResource(R.drawable.arrow_up);
            layout.setVisibility(View.GONE);
        } else {
            arrowImage.setImageResource(R.drawable.arrow_down);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
