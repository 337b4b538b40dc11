/*
 * Caches the child views of one contact row. It is stored as the row's tag so that recycled rows
 * skip the view lookups.
 */
package com.example.huihui.chat.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder{
    TextView catalogView;
    ImageView pictureView;
    TextView nameView;
    CheckBox checkBox;
}
