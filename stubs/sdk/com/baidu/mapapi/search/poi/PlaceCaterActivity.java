// Stand-in for the Baidu map SDK: its place-details screen, whose image views the SDK's image handler (c_2) fills.
package com.baidu.mapapi.search.poi;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.ImageView;

public class PlaceCaterActivity extends Activity {
    static ImageView c;
    static SparseArray<ImageView> q;
}
