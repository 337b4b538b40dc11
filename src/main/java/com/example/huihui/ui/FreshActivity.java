/*
 * Builds a menu screen of tiles and hands each tile's tap to its own listener. The friends circle
 * tile goes to FreshClearCacheListener, and the scan, hotel, flight, scenery and train tiles each
 * have a matching listener. Two more tiles share FreshPlanningListener. The unread count, logo
 * image and logo frame are looked up and stored in fields, but onCreate does not fill them.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FreshActivity extends BaseActivity {

	private static String TAG = "FreshActivity";
	Activity activity = this;
	private LinearLayout friendsCircleLayout;//好友圈
	private LinearLayout scanLayout;//扫一扫
	private LinearLayout hotelLayout;//酒店
	private LinearLayout planeLayout;//机票
	private LinearLayout sceneryLayout;//景点门票
	private LinearLayout trainLayout;//火车票
	private FrameLayout logoLayout;//头像
	private ImageView logoImage;
	private TextView unreadNumberView;//未读数量
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fresh);
		initTitleBar();
		friendsCircleLayout = (LinearLayout) findViewById(R.id.lv_friendsCircle);
		friendsCircleLayout.setOnClickListener(new FreshClearCacheListener(this));
		
		scanLayout = (LinearLayout) findViewById(R.id.lv_scan);
		scanLayout.setOnClickListener(new FreshScanListener(this));
		
		hotelLayout = (LinearLayout) findViewById(R.id.lv_hotel);
		hotelLayout.setOnClickListener(new FreshHotelListener(this));
		
		planeLayout = (LinearLayout) findViewById(R.id.lv_plane);
		planeLayout.setOnClickListener(new FreshFlightListener(this));
		
		sceneryLayout = (LinearLayout) findViewById(R.id.lv_scenery);
		sceneryLayout.setOnClickListener(new FreshSceneryListener(this));
		
		trainLayout = (LinearLayout) findViewById(R.id.lv_train);
		trainLayout.setOnClickListener(new FreshTrainListener(this));
		
		// Both event tiles use the same listener class, told apart by the argument: "0" for
		// merchant activities and "1" for member gatherings.
		findViewById(R.id.lv_activity).setOnClickListener(new FreshPlanningListener(this, "0"));//商户活动
		findViewById(R.id.lv_juhui).setOnClickListener(new FreshPlanningListener(this, "1"));//会员聚会
		
		unreadNumberView = (TextView) findViewById(R.id.unread_number);
		logoImage = (ImageView) findViewById(R.id.ivLogo);
		logoLayout = (FrameLayout) findViewById(R.id.fl_logo);
	}
}
