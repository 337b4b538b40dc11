/*
 * Screen showing one hotel order, identified by the orderId extra of the launching intent.
 * onCreate binds the text views and buttons, wires the cancel and service buttons to listeners
 * that receive this activity, then loads the order right away. loadOrderDetail and cancel start
 * HotelOrderDetailTask and CancelHotelOrderTask with an order id. Those tasks hold this activity
 * and can reach its package-visible views and fields such as orderInfo, orderLoader and
 * orderCanceller.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class TongchengHotelOrderDetail extends BaseActivity {
	static String TAG = TongchengHotelOrderDetail.class.getSimpleName();

	String orderId;

	Activity activity = this;

	TextView totalPriceText;

	TextView orderNumberText;

	TextView orderStatusText;

	TextView orderDateText;

	TextView orderBackText;

	TextView hotelNameText;
	
	TextView roomTypeText;
	
	TextView roomsText;
	
	TextView ruzhuDateText;
	
	TextView arriveTimeText;
	
	TextView hotelAddressText;
	
	private Button serviceButton;

	Button cancelButton;

	HotelOrderActionPopup orderLoader;

	HotelTelPopup orderCanceller;

	String orderInfo;

	public final void loadOrderDetail() {
		// The task reads the orderId field, so that field must be set first, as onCreate does.
		new HotelOrderDetailTask(this).execute(orderId);
	}

	/**
	 * The id comes from the parameter rather than the orderId field, so the caller decides which
	 * order is cancelled.
	 */
	public void cancel(String orderId) {
		new CancelHotelOrderTask(this).execute(orderId);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongcheng_hotel_order_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		totalPriceText = (TextView) findViewById(R.id.total_price);
		orderStatusText = (TextView) findViewById(R.id.orderStatus);
		orderNumberText = (TextView) findViewById(R.id.orderNumber);
		orderDateText = (TextView) findViewById(R.id.orderDate);
		orderBackText = (TextView) findViewById(R.id.orderBack);
		roomsText = (TextView) findViewById(R.id.rooms);
		hotelNameText = (TextView) findViewById(R.id.hotelName);
		roomTypeText = (TextView) findViewById(R.id.roomType);
		roomsText = (TextView) findViewById(R.id.rooms);
		ruzhuDateText = (TextView) findViewById(R.id.ruzhuDate);
		arriveTimeText = (TextView) findViewById(R.id.arriveTime);
		hotelAddressText = (TextView) findViewById(R.id.hotelAddress);
		serviceButton = (Button) findViewById(R.id.btnService);
		cancelButton = (Button) findViewById(R.id.btnCancle);

		Intent intent = getIntent();
		// The extra is read before loadOrderDetail at the end of onCreate; if it is absent,
		// orderId is null and null is passed to the task.
		orderId = intent.getStringExtra("orderId");
		cancelButton.setOnClickListener(new HotelOrderPopupClickListener(this));
		serviceButton.setOnClickListener(new HotelOrderPolicyClickListener(this));
		
		loadOrderDetail();
	}
}
