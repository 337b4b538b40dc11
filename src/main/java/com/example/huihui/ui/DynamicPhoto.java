/*
 * Shows a post's pictures full screen in a swipeable pager. The launching intent gives a JSON
 * array of pictures and the index to open on. loadPhotos turns each entry's BigImgUrl into a
 * full-size ImageView page, and tapping a page closes the viewer through ClosePhotoClickListener.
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

/**
 * 发送动态图片大图显示
 */
public class DynamicPhoto extends BaseActivity {


	int position;
	private PhotoPagerAdapter pagerAdapter;
	private ArrayList<View> pageViews = null;
	private CustomViewPager viewPager;
	private JSONArray picList;
	private Activity activity = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_photo);
		Intent intent = getIntent();
		// This is the index of the page to open first, and it is 0 when the extra is absent.
		int pictureId = intent.getIntExtra("ID", 0);
		String pictureList = intent.getStringExtra("picList");

		viewPager = (CustomViewPager) findViewById(R.id.viewpager);
	    viewPager.setOnPageChangeListener(pageChangeListener);

		try {
			picList = new JSONArray(pictureList);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		loadPhotos(picList);
		pagerAdapter = new PhotoPagerAdapter(DynamicPhoto.this,pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(pictureId);
	}

	/**
	* 获取图片
	*/
	private void loadPhotos(JSONArray obj){

		try {
			// The list is created lazily, so a second call would append pages after the existing
			// ones.
			if (pageViews == null){
				pageViews = new ArrayList<View>();
			}
			
			for(int i=0;i<picList.length();i++){
				ImageView ivDynamicPic = new ImageView(this);
				ivDynamicPic.setBackgroundColor(Color.BLACK);
				ivDynamicPic.setScaleType(ImageView.ScaleType.FIT_XY);
				// Pages are built in array order, so page i shows entry i. A JSON error stops the
				// loop and keeps the pages already added.
				ImageLoader2.getInstance(activity).displayImage(ivDynamicPic, obj.getJSONObject(i).getString("BigImgUrl"), R.drawable.invite_reg_no_photo);
				ivDynamicPic.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				pageViews.add(ivDynamicPic);
				ivDynamicPic.setOnClickListener(new ClosePhotoClickListener(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * This is initialised with the instance, before onCreate runs, so it is already set when
	 * onCreate registers it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

}
