/*
 * Offers the hotel entry choices as four buttons. Two of them use listener classes that receive
 * this activity. The other two use lambdas that open ActivityHotelDate and ZixunActivity through
 * ActivityLauncher.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * 宾馆类型
 */
public class ActivityHotelType extends BaseActivity {
	Activity activity = this;
	private Button tuangouButton;
	private Button onlineButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_type);
		initTitleBar();
		initBackButton();
		initHomeButton();
		tuangouButton = (Button)findViewById(R.id.btnTuangou);
		tuangouButton.setOnClickListener(new HotelTypeClickListener(this));
		onlineButton = (Button)findViewById(R.id.btnOnline);
		onlineButton.setOnClickListener(new HotelBookingClickListener(this));
		// The lambdas capture the activity field, so the launch starts from this screen.
		findViewById(R.id.btnHotelSearch).setOnClickListener(v -> com.example.huihui.util.ActivityLauncher.start(activity, ActivityHotelDate.class));
		findViewById(R.id.btnZixun).setOnClickListener(v -> com.example.huihui.util.ActivityLauncher.start(activity, ZixunActivity.class));
	}

	
}
