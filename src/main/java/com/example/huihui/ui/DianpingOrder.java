/*
 * Shows the group-buy order screen with a title bar, a back button and a service button. Taps on
 * the service button go to TelPopupClickListener, which receives this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * 点评团购订单
 */
public class DianpingOrder extends BaseActivity {

	Activity activity = this;
	private Button serviceButton;//客服
    TelPopupWindow serviceInfo;
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.dianping_order);
	        initTitleBar();
	        initBackButton();
	        initTitleBar();

	        serviceButton = (Button) findViewById(R.id.btnService);
	        serviceButton.setOnClickListener(new TelPopupClickListener(this));
	 }
}
