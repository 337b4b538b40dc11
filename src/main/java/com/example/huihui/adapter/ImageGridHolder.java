/*
 * Caches the single image view of one grid cell.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;

final class ImageGridHolder {
	ImageView picture;
}
