/*
 * Checkout screen for signing up to an event. onCreate copies the prices, name, time, address and
 * id from intent extras into text views, strikes through the old price, and hands the pay-password
 * submit to ApplyPayPasswordListener, which receives this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ActivityApply extends BaseActivity {
    
    private TextView priceNowView;
    private TextView priceOldView;
    /**
     * Package-private, like actId, so helper classes given this activity can read the entered
     * password.
     */
    EditText payPasswordInput;
    private Button submitButton;
    Activity activity = this;
    private TextView actNameView;
    private TextView actDateView;
    private TextView actAddressView;
    private String priceNow;
    private String priceOld;
    private String actName;
    private String actTime;
    private String actAddress;
    String actId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        initTitleBar();
        initBackButton();
        initBackButton();
        // Extras are read as strings; a missing one yields null, and setText(null) leaves its view
        // empty.
        priceNow = getIntent().getStringExtra("priceNow");
        priceOld = getIntent().getStringExtra("priceOld");
        actName = getIntent().getStringExtra("actName");
        actId = getIntent().getStringExtra("actId");
        actTime = getIntent().getStringExtra("time");
        actAddress = getIntent().getStringExtra("address");
        priceNowView = (TextView) findViewById(R.id.price_now);
        priceOldView = (TextView) findViewById(R.id.price_old);
        actNameView = (TextView) findViewById(R.id.actName);
        actDateView = (TextView) findViewById(R.id.actDate);
        actAddressView = (TextView) findViewById(R.id.actAddress);
        payPasswordInput = (EditText) findViewById(R.id.input_pay_password);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        actNameView.setText(actName);
        actDateView.setText(actTime);
        actAddressView.setText(actAddress);
        priceNowView.setText(priceNow);
        priceOldView.setText(priceOld);
        // setFlags replaces the whole flag set, so this paint keeps only strike-through and
        // anti-aliasing.
        priceOldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
        submitButton.setOnClickListener(new ApplyPayPasswordListener(this));
    }
}
