/*
 * Shows one flight rebate record. onCreate binds the code, time, status and return views, reads
 * the order id from the intent, and starts LoadFlightRebateDetailTask with it. cancel starts a
 * separate CancelSceneryOrderTask for a given record id.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TongchengFlightBackDetail extends BaseActivity  {
	Activity activity = this;
	private String orderId;
	static String TAG = "TongchengHotelOrderDetail";
	TextView orderCodeView;
	TextView applyTimeView;
	TextView statusView;
	TextView returnView;
	LinearLayout reasonLayout;
	
	public final void loadDetail() {
		new LoadFlightRebateDetailTask(this).execute(orderId);
	}
	
	/**
	 * The record id goes straight to the task; nothing here reloads the detail afterwards.
	 */
	public void cancel(String recordId){
		new CancelSceneryOrderTask(this).execute(recordId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tongcheng_flight_back_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		orderCodeView = (TextView)findViewById(R.id.orderCode);
		applyTimeView = (TextView)findViewById(R.id.applyTime);
		statusView = (TextView)findViewById(R.id.orderStatus);
		returnView = (TextView)findViewById(R.id.orderReturn);
		reasonLayout = (LinearLayout)findViewById(R.id.lv_reason);
		
		// A missing extra gives null, which loadDetail passes on to the task.
		orderId = this.getIntent().getStringExtra("orderId");
		this.loadDetail();		
	}
}
