/*
 * Groups the four views of one menu row and keeps a reference to the adapter that created it.
 */
package com.example.huihui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CloudMenuHolder
{
    private final CloudMenuAdapter adapter;
    ImageView logo;
    TextView name;
    TextView price;
    TextView oldPrice;
    
    CloudMenuHolder(CloudMenuAdapter adapter)
    {
        this.adapter=adapter;
    }
}
