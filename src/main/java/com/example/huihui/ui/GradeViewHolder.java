/*
 * Holds a grade row's name text and check box so GradeListAdapter can rebind a recycled row
 * without looking the views up again.
 */
package com.example.huihui.ui;

import android.widget.CheckBox;
import android.widget.TextView;

public final class GradeViewHolder {
    public CheckBox checkBox;
    public TextView nameText;
    final GradeListAdapter adapter;
    public GradeViewHolder(GradeListAdapter adapter) {
        this.adapter = adapter;
    }
}
