/*
 * Caches a card row's merchant name, card name and logo views.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CardViewHolder {	
	TextView mctName;
	TextView cardName;
	ImageView logo;
}
