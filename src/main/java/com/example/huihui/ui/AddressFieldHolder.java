package com.example.huihui.ui;

import android.widget.TextView;

/** Holder for four text views. */
final class AddressFieldHolder {
    TextView provinceView;
    TextView cityView;
    TextView areaView;
    TextView detailView;
}
