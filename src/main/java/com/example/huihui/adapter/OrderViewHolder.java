/*
 * Caches the views of one my_orders_item row, filled once by OrderAdapter.getView and reused
 * through the row's tag.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {
    ImageView logo;
    TextView name;
    TextView validDate;
    TextView originalPrice;
    TextView price;
    TextView pricePaid;
    TextView amount;
    TextView status;
    Button cancelButton;
    Button payButton;
}
