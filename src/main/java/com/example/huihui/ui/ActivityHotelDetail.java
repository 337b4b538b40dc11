/*
 * Shows one hotel's detail screen and fills its room list. onCreate binds the views, reads the
 * hotel and city IDs from the launching intent and three stored values from UserInfoPrefs, wires
 * click handlers for the service list, pictures and map, and then starts HotelDetailTask. The
 * static showRooms rebuilds the room panel from a JSONArray. Each room row gets one listener for
 * viewing the room and another for booking it. Each listener receives this activity and can reach
 * its package-visible fields.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.UserInfoPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityHotelDetail extends BaseActivity {
	Activity activity = this;
	static String tag = ActivityHotelDetail.class.getSimpleName();
	TextView hotelName;
	TextView hotelStyle;
	TextView evaluation;
	TextView environment;
	TextView installation;
	TextView service;
	TextView sanitation;
	TextView address;
	TextView openDate;
	TextView checkInDate;
	TextView stayDays;
	TextView noRoomText;

	/**
	 * cityId and hotelId come from the launching intent and, together with sessionKey and
	 * deviceId, are the arguments of HotelDetailTask; hotelCode is read but not passed to that
	 * task.
	 */
	String cityId, hotelId,hotelCode, sessionKey, deviceId, appVersion;
	JSONArray imageList, serviceFacility, roomList;
	String hotelDetail, serviceFacilityList;
	String priceType;
	String picList;
	/** 正在预订的房间 */
	String roomCode, roomName, roomPrice;
	TextView picNumber;
	RoomDetailPopup hotelLoader;
	LinearLayout roomListPanel;
	private FrameLayout pictureLayout;
	private LinearLayout hotelDetailLayout,addressLayout;
	double longitude,latitude;
	ImageView hotelImage;

	// 填充房型列表
	static void showRooms(ActivityHotelDetail detail, JSONArray rooms) {
		// Clearing first means a repeat call replaces the room rows instead of appending to them.
		detail.roomListPanel.removeAllViews();
		// Each room has its own try, so a room missing any of RoomTypeName, ListPrice,
		// BedTypeName, ImgUrl or HotelRoomCode is logged and left out while the others still show;
		// a row is added to the panel only at the end of the body.
		for (int i = 0; i < rooms.length(); i++) {
			try {
				JSONObject room = rooms.getJSONObject(i);
				View view = LayoutInflater.from(detail).inflate(R.layout.activity_hoteldetail_item, null);
				((LinearLayout) view.findViewById(R.id.lv_hotelRoom)).setOnClickListener(new RoomDetailClickListener(detail, room));
				ImageView roomImage = (ImageView) view.findViewById(R.id.hotelLogo);
				TextView roomName = (TextView) view.findViewById(R.id.hotelName);
				TextView price = (TextView) view.findViewById(R.id.price);
				TextView bedType = (TextView) view.findViewById(R.id.explain);
				Button orderButton = (Button) view.findViewById(R.id.btnOrder);
				roomName.setText(room.getString("RoomTypeName"));
				// ListPrice is always shown with two decimals, e.g. 199.5 becomes ￥199.50.
				price.setText(String.format("￥%.2f", room.getDouble("ListPrice")));
				bedType.setText(room.getString("BedTypeName"));
				roomImage.setScaleType(ImageView.ScaleType.FIT_XY);
				String imageUrl = room.getString("ImgUrl");
				roomImage.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader2.getInstance(detail.activity).displayImage(roomImage, imageUrl, R.drawable.invite_reg_no_photo);
				String roomCode = room.getString("HotelRoomCode");
				orderButton.setOnClickListener(new RoomBookClickListener(detail, roomCode, room));
				detail.roomListPanel.addView(view);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_detail);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		hotelName = (TextView) findViewById(R.id.hotel_name);
		hotelStyle = (TextView) findViewById(R.id.hotel_style);
		evaluation = (TextView) findViewById(R.id.evaluation);
		environment = (TextView) findViewById(R.id.environment);
		installation = (TextView) findViewById(R.id.installation);
		service = (TextView) findViewById(R.id.service);
		sanitation = (TextView) findViewById(R.id.sanitation);
		address = (TextView) findViewById(R.id.address);
		openDate = (TextView) findViewById(R.id.openDate);
		checkInDate = (TextView) findViewById(R.id.ruzhuDate);
		stayDays = (TextView) findViewById(R.id.zhuDays);
		noRoomText = (TextView) findViewById(R.id.txt_noRoom);
		picNumber = (TextView) findViewById(R.id.picNumber);
		addressLayout = (LinearLayout)findViewById(R.id.lv_address);
		hotelDetailLayout = (LinearLayout) findViewById(R.id.lv_hotelDetail);
		roomListPanel=(LinearLayout)findViewById(R.id.key_list_panel);
		hotelImage = (ImageView) findViewById(R.id.ivHotel);
		pictureLayout = (FrameLayout) findViewById(R.id.fl_picture);

		// These three extra names match the ones ActivityHotelList puts on the intent when a hotel
		// row is tapped.
		cityId = getIntent().getStringExtra("cityId");
		hotelId = getIntent().getStringExtra("hotelId");
		hotelCode = getIntent().getStringExtra("hotelCode");
		// The three stored values are read under AppKeys.ruzhuDateKey, lidianDateKey and
		// zhuDaysKey, the same keys ActivityHotelOrder reads for its check-in, departure and
		// night-count labels.
		sessionKey = UserInfoPrefs.getUserInfo(this, AppKeys.ruzhuDateKey);
		deviceId = UserInfoPrefs.getUserInfo(this, AppKeys.lidianDateKey);
		appVersion = UserInfoPrefs.getUserInfo(this, AppKeys.zhuDaysKey);

		hotelDetailLayout.setOnClickListener(new HotelServiceListClickListener(this));
		pictureLayout.setOnClickListener(new HotelPictureClickListener(this));
		addressLayout.setOnClickListener(new HotelMapClickListener(this));
		
		// The task is started last, after every view field and extra above is assigned, because it
		// is handed this activity.
		new HotelDetailTask(this, (byte) 0).execute(cityId, hotelId,sessionKey,deviceId);
	}



}
