/*
 * Caches a shop row's views so MerchantShopAdapter binds recycled rows without repeating the
 * lookups.
 */
package com.example.huihui.adapter;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ShopViewHolder {
	TextView shopName;
	TextView shopAddress;
	TextView openTime;
	TextView phone;
	LinearLayout addressLayout;
	ImageButton callButton;
}
