/*
 * Groups two image views and three text views showing one ticket's details.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TicketViewHolder {
    ImageView  logoView;
    ImageView collectView;
    TextView   nameView;
    TextView   validDateView;
    TextView   validNumberView;
}
