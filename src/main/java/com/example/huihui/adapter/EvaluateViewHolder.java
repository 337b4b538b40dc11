/*
 * View cache for one user row, stored as the row's tag.
 */
package com.example.huihui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class EvaluateViewHolder {
    TextView nickNameView;
    TextView accountView;
    CheckBox checkBox;
}
