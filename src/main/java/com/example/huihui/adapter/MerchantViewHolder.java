/*
 * Caches the logo, the four text views and the call, map and praise buttons of one shop row.
 */
package com.example.huihui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class MerchantViewHolder
{
    ImageView logo;
    TextView name;
    TextView address;
    TextView openingHours;
    TextView visitCount;
    
    Button callButton;
    Button mapButton;
    Button praiseButton;
}
