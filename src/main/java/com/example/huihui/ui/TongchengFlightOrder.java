/*
 * Entry page for flight services. onCreate wires four buttons: two get listeners that receive this
 * activity, and two launch the plane search page and the plane order list through
 * ActivityLauncher. Nothing is loaded here.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class TongchengFlightOrder extends BaseActivity {
	FlightOrderTelPopup helper;
	Activity activity = this;
	private Button serviceButton;
	private Button applyButton;
	@Override
	protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);
		setContentView(R.layout.tongcheng_flight_order);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		serviceButton=(Button)findViewById(R.id.btnService);
		serviceButton.setOnClickListener(new FlightOrderTelClickListener(this));
		
		applyButton=(Button)findViewById(R.id.btnApply);
		applyButton.setOnClickListener(new FlightOrderBackClickListener(this));
		// The lambdas use the activity field, which holds this page itself, as the launching
		// context.
		findViewById(R.id.btnPlaneSearch).setOnClickListener(v -> com.example.huihui.util.ActivityLauncher.start(activity, ActivityPlaneSearch.class));
		findViewById(R.id.btnPlaneOrders).setOnClickListener(v -> com.example.huihui.util.ActivityLauncher.start(activity, ActivityPlaneOrderList.class));
	}
}
