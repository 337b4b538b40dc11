/*
 * Holds the name, price and amount views of one order item row, plus the adapter that created it.
 */
package com.example.huihui.adapter;

import android.widget.TextView;

final class MenuOrderDetailHolder
{
    private final MenuOrderDetailAdapter adapter;
    TextView name;
    TextView price;
    TextView amount;
    
    MenuOrderDetailHolder(MenuOrderDetailAdapter adapter)
    {
        this.adapter=adapter;
    }
}
