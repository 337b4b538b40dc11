/*
 * Menu screen with two rows, each opening a different friend search: one by number and one by
 * phone. Each row gets a click listener that holds this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.huihui.R;

public class AddFriendActivity extends BaseActivity {

	private static String TAG = "MyShareActivity";

	private LinearLayout searchNumberLayout;
	private LinearLayout searchPhoneLayout;
	
	Activity activity = this;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		initTitleBar();
		initBackButton();
		initHomeButton();
		
		searchNumberLayout = (LinearLayout) findViewById(R.id.lv_searchNumber);
		searchNumberLayout.setOnClickListener(new SearchByNumberClickListener(this));
		
		searchPhoneLayout = (LinearLayout) findViewById(R.id.lv_searchPhone);
		searchPhoneLayout.setOnClickListener(new SearchByPhoneClickListener(this));
	}

}
