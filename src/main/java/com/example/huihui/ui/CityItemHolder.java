/*
 * Caches the two text views of a city row so CityListAdapter2 can skip repeated findViewById
 * calls.
 */
package com.example.huihui.ui;

import android.widget.TextView;

final class CityItemHolder {
  TextView catalogView;
  TextView cityNameView;
}
