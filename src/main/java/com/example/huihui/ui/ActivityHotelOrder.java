/*
 * Shows the order form for one room. onCreate fills labels from intent extras (hotel name, room
 * name, room price) and from stored preferences (check-in and departure dates, night count), then
 * wires the submit button and the arrival-time row. showTimeDialog offers two arrival-time choices
 * through CheckInTimeDialogListener. The name and phone inputs, city and hotel codes, and room
 * code and price are package-visible fields.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;

public class ActivityHotelOrder extends BaseActivity {
	Activity activity = this;
	static String tag = ActivityHotelOrder.class.getSimpleName();
	private TextView hotelName;
	private TextView hotelStyle;
	private TextView checkInDate;
	private TextView leaveDate;
	private TextView days;
	private TextView rooms;
	private TextView price;
	EditText nameEdit;
	EditText phoneEdit;
 	
	private Button submitButton;
	
	
	String cityId, hotelCode;
	private String hotelName2, roomName;
	String roomCode, roomPrice;
	String  checkInValue, leaveValue, daysValue;
	private LinearLayout timeLayout;
	TextView time;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hotel_order);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		hotelName = (TextView) findViewById(R.id.hotel_name);
		hotelStyle = (TextView) findViewById(R.id.hotel_style);
		checkInDate = (TextView)findViewById(R.id.ruzhu_date);
		leaveDate = (TextView) findViewById(R.id.lidian_date);
		days = (TextView) findViewById(R.id.days);
		rooms = (TextView) findViewById(R.id.rooms);
		time = (TextView) findViewById(R.id.time);
		price = (TextView) findViewById(R.id.price);
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		timeLayout = (LinearLayout) findViewById(R.id.lv_time);

		cityId = getIntent().getStringExtra("cityId");
		hotelCode = getIntent().getStringExtra("hotelCode");
		hotelName2 = getIntent().getStringExtra("hotelName");
		roomCode = getIntent().getStringExtra("roomCode");
		roomPrice = getIntent().getStringExtra("roomPrice");
		roomName = getIntent().getStringExtra("roomName");
		 
		// Dates and night count come from stored preferences rather than the intent, under the
		// same keys ActivityHotelDetail reads.
		checkInValue = UserInfoPrefs.getUserInfo(this, AppKeys.ruzhuDateKey);
		leaveValue = UserInfoPrefs.getUserInfo(this, AppKeys.lidianDateKey);
		daysValue = UserInfoPrefs.getUserInfo(this, AppKeys.zhuDaysKey);
		
		hotelName.setText(hotelName2);
		hotelStyle.setText(roomName);
		checkInDate.setText("入住："+checkInValue);
		leaveDate.setText("离店："+leaveValue);
		// For example, a stored value of 2 shows as 住2晚.
		days.setText("住"+daysValue+"晚");
		// The room count is fixed at one.
		rooms.setText("1间");
		// The default arrival time equals the first option in showTimeDialog.
		time.setText("20:00之前");
		price.setText(roomPrice);
		
		submitButton.setOnClickListener(new OrderSubmitListener(this));
		timeLayout.setOnClickListener(new OrderActionListener(this));
	}
	
	//预计到店时间
	protected final void showTimeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The dialog reports the chosen index (0 or 1), not the string, to
		// CheckInTimeDialogListener, which is given this activity rather than the array.
		String[] items = { "20:00之前", "23:00之前" };
		builder.setItems(items, new CheckInTimeDialogListener(this));
		builder.create().show();
	}

}
