/*
 * Caches an advert row's title and image views for MyAdvertAdapter.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AdvertViewHolder {	
	TextView title;
	ImageView advertLogo;
}
