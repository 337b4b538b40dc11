/*
 * Full-screen pager over the pictures currently held in DynamicDraft's static lists. onCreate
 * copies the bitmaps and paths into this activity's own lists and builds one black-backed
 * ImageView page per bitmap. It then opens the pager at the index given by the intent extra ID,
 * which defaults to 0. The exit, delete and send buttons and page changes are handled by separate
 * listener classes that are given this activity.
 */
package com.example.huihui.pic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.huihui.control.CustomViewPager;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.PhotoPagerAdapter;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图的Activity
 */
public class PhotoActivity extends BaseActivity{
	CustomViewPager viewPager;
	ArrayList<View> pageViews =null;
	PhotoPagerAdapter pagerAdapter;
	
	public int position;
	int  currentIndex;
	RelativeLayout rootLayout;
	/**
	 * These are fresh lists, so adding or removing entries here leaves DynamicDraft's lists
	 * unchanged; the Bitmap objects themselves are shared.
	 */
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	public List<String> names = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		rootLayout = (RelativeLayout)findViewById(R.id.photo_relativeLayout);
		// ARGB value: black with alpha 0x70, about 44 percent opaque.
		rootLayout.setBackgroundColor(0x70000000);
		for(int i=0;i<DynamicDraft.bitmaps.size();i++){
			bitmaps.add(DynamicDraft.bitmaps.get(i));
		}
		for (int i=0;i<DynamicDraft.paths.size();i++){
			paths.add(DynamicDraft.paths.get(i));
		}
		position = DynamicDraft.position;
		Button bt_exit = (Button)findViewById(R.id.photo_bt_exit);
		bt_exit.setOnClickListener(new PhotoExitClickListener(this));

		Button bt_del = (Button)findViewById(R.id.photo_bt_del);
		bt_del.setOnClickListener(new PhotoDeleteClickListener(this));

		Button bt_send = (Button)findViewById(R.id.photo_bt_enter);
		bt_send.setOnClickListener(new PhotoEnterClickListener(this));

		viewPager =  (CustomViewPager)findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		for(int i=0;i<bitmaps.size();i++){
			Bitmap bm = this.bitmaps.get(i);
			// The list is created on the first bitmap, so with no bitmaps the adapter receives
			// null.
			if (pageViews == null) {
				pageViews = new ArrayList<View>();
			}
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(Color.BLACK);
			imageView.setImageBitmap(bm);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
			imageView.setLayoutParams(params);
			pageViews.add(imageView);
		}

		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		int id = getIntent().getIntExtra("ID", 0);
		viewPager.setCurrentItem(id);
	}

	/**
	 * Field initialisers run at construction, before onCreate, so this listener already exists
	 * when it is attached to the pager.
	 */
	private OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

}
