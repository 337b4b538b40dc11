/*
 * Caches one grid cell's image and label views in its tag, so recycled rows skip view lookups.
 */
package com.example.huihui.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class PosterViewHolder2 {
    public ImageView image;
    public TextView selectedLabel;
    final PosterGridAdapter2 aptr;

    public PosterViewHolder2(PosterGridAdapter2 animationadapter2) {
        aptr = animationadapter2;
    }
}
