/*
 * Shows a full-screen pager of photos from the "picList" extra, a JSON array of objects with a
 * "Url" key, and opens it at the index in the "ID" extra (0 if absent). loadPhotos turns each
 * entry into a black-backed ImageView, fills it through ImageLoader2 and adds it to pageViews.
 * HotelPhotoPagerAdapter then pages through that same list. A tap on any photo goes to
 * HotelPhotoCloseListener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.huihui.control.CustomViewPager;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class HotelPhoto extends BaseActivity{
	private CustomViewPager viewPager;
	// 定义PagerAdapter
	private HotelPhotoPagerAdapter pagerAdapter;
	// 定义一个ArrayList来存放View
	private ArrayList<View> pageViews = null;
	private Activity activity = HotelPhoto.this;
	int selectedIndex;
	private JSONArray photoList;
	private ViewPager.OnPageChangeListener pageChangeListener = new HotelPhotoPageListener(this);
	private void loadPhotos(JSONArray photoList) {
		try {
			if (pageViews == null) {
				pageViews = new ArrayList<View>();
			}
			for (int i = 0; i < photoList.length(); i++) {
				ImageView imageView = new ImageView(HotelPhoto.this);
				imageView.setBackgroundColor(Color.BLACK);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// The placeholder drawable shows until the image from "Url" has loaded, or if it
				// fails to load.
				ImageLoader2.getInstance(activity)
				.displayImage(imageView, photoList.getJSONObject(i).getString("Url"), R.drawable.invite_reg_no_photo);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				pageViews.add(imageView);
				imageView.setOnClickListener(new HotelPhotoCloseListener(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_photo);
		Intent intent = getIntent();
		int id = intent.getIntExtra("ID", 0);
		String picList = intent.getStringExtra("picList");
		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		try {
			photoList = new JSONArray(picList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		loadPhotos(photoList);
		pagerAdapter = new HotelPhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		// An ID past the last page is clamped by the pager to a valid page.
		viewPager.setCurrentItem(id);
	}

}
