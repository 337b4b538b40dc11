/*
 * Plain holder for a title TextView, a GridView and a Button, with no logic.
 */
package com.example.huihui.ui;

import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

final class GridHolder {
    TextView title;
    GridView grid;
    Button button;
}
