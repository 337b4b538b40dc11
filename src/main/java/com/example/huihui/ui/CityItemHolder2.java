/*
 * Caches the header and name TextViews of one city row, so recycled rows skip view lookups.
 */
package com.example.huihui.ui;

import android.widget.TextView;

final class CityItemHolder2 {
	TextView catalogView;
	TextView cityNameView;
}
