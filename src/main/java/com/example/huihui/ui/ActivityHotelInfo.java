/*
 * Shows a hotel's description text and a grid of its services. Both come as strings in the
 * launching intent. The service list is parsed into a JSONArray, and the grid's HotelInfoAdapter
 * is given this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.huihui.pic.NoScrollGridView;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityHotelInfo extends BaseActivity {
	Activity activity = this;
	static String tag = ActivityHotelInfo.class.getSimpleName();
	private NoScrollGridView serviceGrid;
	private HotelInfoAdapter serviceAdapter;
	private TextView hotelInfoText;
	private String hotelDetail,serviceListJson;
	JSONArray services;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hotel_info);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		hotelDetail = getIntent().getStringExtra("hotelDetail");
		serviceListJson = getIntent().getStringExtra("serviceList");
		try {
			// If serviceList is not a valid JSON array, the error is only logged and services
			// stays null.
			services = new JSONArray(serviceListJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		hotelInfoText = (TextView) findViewById(R.id.hotelInfo);
		// Eight leading spaces give the paragraph a first-line indent; a missing hotelDetail extra
		// shows as the text null.
		hotelInfoText.setText("        "+hotelDetail);
		
		serviceGrid = (NoScrollGridView) findViewById(R.id.listview_item_gridview);
		serviceAdapter = new HotelInfoAdapter(this);
		serviceGrid.setAdapter(serviceAdapter);
	}
	
}
