/*
 * Screen for one scenic order whose id comes from the orderId extra. onCreate binds the text views
 * and the cancel button, gives the button a ScenicMoreClickListener holding this activity, and
 * starts loading the detail immediately. loadOrderDetail and cancel each start a task with a
 * one-element id array. Those tasks can reach this activity's package-visible views and
 * orderLoader.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class TongchengScenicOrderDetail extends BaseActivity {
	static String TAG = TongchengHotelOrderDetail.class.getSimpleName();

	String orderId;

	Activity activity = this;

	TextView orderNameText;

	TextView orderNumberText;

	TextView orderCodeText;

	TextView orderDateText;

	TextView orderBackText;

	TextView orderPriceText;
	
	TextView orderPeopleText;
	
	TextView orderTelText;

	Button cancelButton;

	ScenicCancelPopup orderLoader;

	public final void loadOrderDetail() {
		new ScenicOrderDetailTask(this, (byte) 0).execute(new String[] { orderId });
	}

	/**
	 * Cancels the id it is given, which need not be the orderId field.
	 */
	public void cancel(String orderId) {
		new ScenicCancelOrderTask(this, (byte) 0).execute(new String[] { orderId });

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongcheng_scenic_order_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		orderNameText = (TextView) findViewById(R.id.orderName);
		orderNumberText = (TextView) findViewById(R.id.orderNumber);
		orderDateText = (TextView) findViewById(R.id.orderDate);
		orderBackText = (TextView) findViewById(R.id.orderBack);
		orderCodeText = (TextView) findViewById(R.id.orderCode);
		orderPriceText = (TextView) findViewById(R.id.orderPrice);
		orderPeopleText = (TextView) findViewById(R.id.orderPeople);
		orderTelText = (TextView) findViewById(R.id.orderTel);
		cancelButton = (Button) findViewById(R.id.btnCancle);
		
		Intent intent = getIntent();
		// Must be set before loadOrderDetail reads it at the end of onCreate.
		orderId = intent.getStringExtra("orderId");
		cancelButton.setOnClickListener(new ScenicMoreClickListener(this));
		
		loadOrderDetail();
	}
}
