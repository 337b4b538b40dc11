/*
 * Shows a grid of hotel pictures passed as a JSON string in the picList extra. The string is
 * parsed into pictures, and both HotelPictureAdapter and PictureItemClickListener are given this
 * activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityHotelPicture extends BaseActivity {
	Activity activity = this;
	static String tag = "ActivityHotelInfo";
	private GridView pictureGrid;
	private HotelPictureAdapter pictureAdapter;
	String picListJson;
	JSONArray pictures;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_hotel_picture);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		picListJson = getIntent().getStringExtra("picList");
		try {
			// If picList is not a valid JSON array, the error is only logged and pictures stays
			// null.
			pictures = new JSONArray(picListJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		pictureGrid = (GridView) findViewById(R.id.listview_item_gridview);
		pictureAdapter = new HotelPictureAdapter(this);
		pictureGrid.setAdapter(pictureAdapter);
		pictureGrid.setOnItemClickListener(new PictureItemClickListener(this));
	}
	
}
