/*
 * Holds the views of one panel row together with the MenuListAdapter it belongs to. Other classes
 * create it through the two-argument constructor, which passes the adapter on to the private one.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

final class PanelViewHolder {
    ImageView imageView;
    TextView titleView;
    TextView subtitleView;
    TextView dateView;
    Button actionButton;
    EditText editText;
    Button submitButton;
    /**
     * Set once in the constructor, so each holder stays tied to the adapter that made it.
     */
    final MenuListAdapter adapter;

    private PanelViewHolder(MenuListAdapter menuListAdapter) {
        adapter = menuListAdapter;
    }

    PanelViewHolder(MenuListAdapter menuListAdapter, byte ignored) {
        this(menuListAdapter);
    }
}
