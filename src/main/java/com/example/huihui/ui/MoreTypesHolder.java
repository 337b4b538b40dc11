/*
 * Caches a row's category label and grid, so MoreTypesAdapter can skip findViewById when a row is
 * reused.
 */
package com.example.huihui.ui;

import android.widget.GridView;
import android.widget.TextView;

final class MoreTypesHolder {
	TextView categoryText;
	GridView gridView;
}
