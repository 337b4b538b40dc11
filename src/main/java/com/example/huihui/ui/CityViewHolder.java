/*
 * Holds a city row's header and name views, kept as the row's tag.
 */
package com.example.huihui.ui;

import android.widget.TextView;

/**
 * 城市列表视图持有者
 */
final class CityViewHolder {

    TextView catalog;
    TextView cityName;
}
