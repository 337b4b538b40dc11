/*
 * Shows a menu of order categories: merchant, review, hotel, scenic and flight orders. Each button
 * gets its own click listener holding this activity, and the listener opens the matching order
 * screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class MyOrderType extends BaseActivity {

    Activity activity;
    private Button merchantOrderButton;
    private Button hotelOrderButton;
    private Button scenicOrderButton;
    private Button flightOrderButton;
    private Button dianpingOrderButton;

    /**
     * The activity reference is stored when the object is built. Listeners and helpers that take
     * this activity can use it before or after onCreate.
     */
    public MyOrderType() {
        activity = MyOrderType.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_type);
        initTitleBar();
        initBackButton();
        initSlidingFinish();

        // Each button's listener receives this activity instance rather than a context, so it can
        // start the next screen from here.
        merchantOrderButton = (Button) findViewById(R.id.btnMerchantOrder);
        merchantOrderButton.setOnClickListener(new OpenMyOrdersClickListener(this));

        dianpingOrderButton = (Button) findViewById(R.id.btnDianpingOrder);
        dianpingOrderButton.setOnClickListener(new OpenDianpingOrderClickListener(this));


        hotelOrderButton = (Button) findViewById(R.id.btnHotelOrder);
        hotelOrderButton.setOnClickListener(new OpenHotelOrdersClickListener(this));

        scenicOrderButton = (Button) findViewById(R.id.btnScenicOrder);
        scenicOrderButton.setOnClickListener(new OpenScenicOrdersClickListener(this));

        flightOrderButton = (Button) findViewById(R.id.btnFlightOrder);
        flightOrderButton.setOnClickListener(new OpenFlightOrderClickListener(this));

    }
}
