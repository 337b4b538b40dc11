/*
 * Collects the city and stay dates for a hotel search. The city comes from saved preferences, from
 * the device location through the location client and reverse geocoding, or from a picker screen
 * returned to onActivityResult. Its name, id and coordinates are saved back to preferences.
 * Check-in and check-out start as today and tomorrow in GMT+8, each kept as year, month, day and
 * weekday strings that showDateDialog reads to seed the time picker. The location client and
 * geocoder are stopped once a city is settled and released in onDestroy, and clicks go to listener
 * classes given this activity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import com.example.huihui.config.AppKeys;
import com.example.huihui.data.CityDao;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ActivityHotelDate extends BaseActivity implements
		OnGetGeoCoderResultListener {
	Activity activity = this;

	private LocationClient locationClient;
	private HotelLocationListener locationListener;

	/**
	 * Created lazily. Its geocode and reverse-geocode results come back to this activity's
	 * listener methods.
	 */
	GeoCoder geoCoder = null;

	CityDao dataStore;
	String cityId;
	private String cityName;

	String latitude;
	String longitude;
	String address;

	/**
	 * showDateDialog treats "lv_ruzhu" as the check-in date and any other value as the check-out
	 * date.
	 */
	String selectedLayout;
	TimePicker timePicker;

	DateFormat dateFormat;

	String dateMode = "Date";
	String datePattern = "yy-MM-dd";

	/**
	 * Starts at 1, matching the check-out date being one day after check-in, which is why the
	 * minus button starts disabled.
	 */
	int nights = 1;

	private TextView cityView;
	private TextView nearMeView;
	TextView checkInDateView;
	TextView checkInWeekView;
	TextView nightsView;
	TextView checkOutWeekView;
	private Button locationButton;
	private Button submitButton;
	ImageButton dateMinusButton;
	ImageButton datePlusButton;
	private LinearLayout nearMeLayout;
	private LinearLayout checkInLayout;
	private LinearLayout checkOutLayout;

	String checkInYear;
	String checkInMonth;
	String checkInDay;
	String checkInWeek;

	String checkOutYear;
	String checkOutMonth;
	String checkOutDay;
	String checkOutWeek;

	static String TAG = "ActivityHotelDate";

	// 弹出日期/时间选择框，初始值为当前入住或离店日期
	static void showDateDialog(ActivityHotelDate date, String mode, String pattern) {
		// The year, month and day strings of the selected date are joined with hyphens. If the
		// result is valid for the pattern, the calendar is set to it. Otherwise the calendar keeps
		// the current time.
		View view = LayoutInflater.from(date.activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(date.activity);
		date.timePicker = new TimePicker(view, mode);
		date.timePicker.screenHeight = screenInfo.getHeight();
		String current;
		if (date.selectedLayout.equals("lv_ruzhu")) {
			current = date.checkInYear + "-" + date.checkInMonth + "-" + date.checkInDay;
		} else {
			current = date.checkOutYear + "-" + date.checkOutMonth + "-" + date.checkOutDay;
		}
		Calendar calendar = Calendar.getInstance();
		date.dateFormat = new SimpleDateFormat(pattern);
		if (DateUtil.isValidDate(current, pattern)) {
			try {
				calendar.setTime(date.dateFormat.parse(current));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed to the picker unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// "DateAndTime" seeds a date and time picker, "Date" seeds only the date, and any other
		// mode seeds only the time.
		if (mode.equals("DateAndTime")) {
			date.timePicker.initDateTimePicker(year, month, day, hour, minute);
		} else if (mode.equals("Date")) {
			date.timePicker.initDatePicker(year, month, day);
		} else {
			date.timePicker.initTimePicker(hour, minute);
		}
		// Confirm passes the result to HotelDateConfirmListener, and cancel just closes the
		// dialog.
		new AlertDialog.Builder(date.activity).setTitle("选择时间").setView(view)
				.setPositiveButton("确定", new HotelDateConfirmListener(date))
				.setNegativeButton("取消", null).show();
	}

	public final void initLocation() {
		// Any earlier client is stopped before it is replaced, so two clients never report at
		// once.
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationListener = new HotelLocationListener(this);
		locationClient.registerLocationListener(locationListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// GPS is on, coordinates are bd09ll, and a fix is requested every 1000 ms until the client
		// is stopped.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);

		locationClient.start();

		if (geoCoder == null) {
			geoCoder = GeoCoder.newInstance();
			// 设置geo检索监听者
			geoCoder.setOnGetGeoCodeResultListener(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The fields are assigned before the empty CityId check. A result without an id still
		// overwrites cityName and the coordinates, but nothing else changes.
		if (data != null) {
			cityId = data.getStringExtra("CityId");
			cityName = data.getStringExtra("CityName");
			
			latitude = data.getStringExtra("mapX");
			longitude = data.getStringExtra("mapY");
			address = data.getStringExtra("address");

			if (cityId == null || cityId.equals("")) {
				return;
			}
			// Stops location updates once a city has been chosen.
			if (locationClient != null) {
				locationClient.stop();
			}

			// Without an address the screen shows the city and uses the city name plus "市中心" as
			// the address. With an address it shows the near-me line and clears cityName. The
			// empty name is then saved, so the next onCreate finds an empty saved city and starts
			// location lookup again.
			if (address == null || address.equals("")) {
				cityView.setVisibility(View.VISIBLE);
				nearMeView.setVisibility(View.GONE);
				address = cityName + "市中心";
			} else {
				cityView.setVisibility(View.GONE);
				nearMeView.setVisibility(View.VISIBLE);
				nearMeView
						.setText(Html
								.fromHtml("我附近的酒店  <font color='#666666'>"
										+ address + "</font>"));
				cityName = "";
			}

			UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengCityKey,
					cityName);
			UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengCityIdKey, cityId );
			// Without coordinates, the geocoder is rebuilt, with any old one destroyed first, and
			// it searches for the city name. onGetGeoCodeResult then stores the coordinates found.
			// Coordinates that arrive with the result are saved here directly.
			if (latitude == null || latitude.equals("")) {
				if (geoCoder != null) {
					geoCoder.destroy();
				}
				geoCoder = GeoCoder.newInstance();

				// 设置geo检索监听者
				geoCoder.setOnGetGeoCodeResultListener(this);

				// 开始检索
				geoCoder.geocode(new GeoCodeOption()
						// 设置geo检索参数
						.city(cityName).address(cityName));
			} else {
				UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengMapXKey,
						latitude);
				UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengMapYKey,
						longitude);
				cityView.setText(cityName);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_date);
		initTitleBar();
		initBackButton();
		initHomeButton();

		cityView = (TextView) findViewById(R.id.txtCity);
		nearMeView = (TextView) findViewById(R.id.txtNearMe);
		checkInDateView = (TextView) findViewById(R.id.ruzhuDate);
		checkInWeekView = (TextView) findViewById(R.id.ruzhuWeek);
		nightsView = (TextView) findViewById(R.id.zhuDays);
		checkOutWeekView = (TextView) findViewById(R.id.lidianWeek);

		locationButton = (Button) findViewById(R.id.btnLocation);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		dateMinusButton = (ImageButton) findViewById(R.id.btnDateMinus);
		datePlusButton = (ImageButton) findViewById(R.id.btnDatePlus);

		nearMeLayout = (LinearLayout) findViewById(R.id.lv_nearme);
		checkInLayout = (LinearLayout) findViewById(R.id.lv_ruzhu);
		checkOutLayout = (LinearLayout) findViewById(R.id.lv_lidian);

		dataStore = new CityDao(this);
		// An empty saved city means the device location is looked up. Otherwise the saved name is
		// shown and its id is read from the "xiechengCity" rows.
		String cityNameTemp = UserInfoPrefs.getUserInfo(this, AppKeys.xiechengCityKey);
		if (cityNameTemp == null || cityNameTemp.equals("")) {
			cityView.setVisibility(View.GONE);
			nearMeView.setVisibility(View.VISIBLE);

			this.initLocation();
		} else {
			cityView.setVisibility(View.VISIBLE);
			nearMeView.setVisibility(View.GONE);

			cityView.setText(cityNameTemp);
			cityId = dataStore.getCodeByName("xiechengCity", cityNameTemp);
		}

		// 入住日期默认今天，离店日期默认明天
		Calendar calendar = Calendar.getInstance();
		// Both default dates are computed in GMT+8, whatever the device time zone is.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		checkInYear = String.valueOf(calendar.get(Calendar.YEAR));
		// Plus one because Calendar.MONTH is zero-based.
		checkInMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		checkInDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		checkInWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value maps to its weekday
		// label.
		if ("1".equals(checkInWeek)) {
			checkInWeek = "周日";
		} else if ("2".equals(checkInWeek)) {
			checkInWeek = "周一";
		} else if ("3".equals(checkInWeek)) {
			checkInWeek = "周二";
		} else if ("4".equals(checkInWeek)) {
			checkInWeek = "周三";
		} else if ("5".equals(checkInWeek)) {
			checkInWeek = "周四";
		} else if ("6".equals(checkInWeek)) {
			checkInWeek = "周五";
		} else if ("7".equals(checkInWeek)) {
			checkInWeek = "周六";
		}

		checkInDateView.setText("今天");

		// Month and day are padded to two digits, so 5 becomes "05". showDateDialog later joins
		// these padded strings.
		if (Integer.parseInt(checkInMonth) < 10) {
			checkInMonth = "0" + checkInMonth;
		}
		if (Integer.parseInt(checkInDay) < 10) {
			checkInDay = "0" + checkInDay;
		}

		checkInWeekView.setText(checkInMonth + "月" + checkInDay + "日(" + checkInWeek + ")");

		Calendar cal = Calendar.getInstance();

		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Calendar is lenient by default, so day 31 plus one becomes the 1st of the next month,
		// and the year rolls over the same way.
		cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);

		checkOutYear = String.valueOf(cal.get(Calendar.YEAR));
		checkOutMonth = String.valueOf(cal.get(Calendar.MONTH) + 1);
		checkOutDay = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
		checkOutWeek = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));

		if ("1".equals(checkOutWeek)) {
			checkOutWeek = "周日";
		} else if ("2".equals(checkOutWeek)) {
			checkOutWeek = "周一";
		} else if ("3".equals(checkOutWeek)) {
			checkOutWeek = "周二";
		} else if ("4".equals(checkOutWeek)) {
			checkOutWeek = "周三";
		} else if ("5".equals(checkOutWeek)) {
			checkOutWeek = "周四";
		} else if ("6".equals(checkOutWeek)) {
			checkOutWeek = "周五";
		} else if ("7".equals(checkOutWeek)) {
			checkOutWeek = "周六";
		}

		nightsView.setText("住" + nights + "晚");

		if (Integer.parseInt(checkOutMonth) < 10) {
			checkOutMonth = "0" + checkOutMonth;
		}
		if (Integer.parseInt(checkOutDay) < 10) {
			checkOutDay = "0" + checkOutDay;
		}

		checkOutWeekView.setText(checkOutMonth + "月" + checkOutDay + "日(" + checkOutWeek + ")");

		checkInLayout.setOnClickListener(new HotelCheckInClickListener(this));
		checkOutLayout.setOnClickListener(new HotelCheckOutClickListener(this));
		nearMeLayout.setOnClickListener(new HotelCityClickListener(this));
		locationButton.setOnClickListener(new HotelDateDismissClickListener(this));
		// Disabled at start because nights is 1.
		dateMinusButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.hotel_ic_minus_round_disable));
		dateMinusButton.setEnabled(false);

		dateMinusButton.setOnClickListener(new HotelDateMinusClickListener(this));
		datePlusButton.setOnClickListener(new HotelDatePlusClickListener(this));

		submitButton.setOnClickListener(new HotelSearchClickListener(this));

		// The stored version of the "xiechengCity" list is sent to CityListTask, or "-1" when none
		// is stored.
		String cityCode = (String) dataStore.getVersions().get("xiechengCity");

		if (cityCode == null) {
			cityCode = "-1";
		}
		new CityListTask(this, (byte) 0).execute(new String[] { cityCode });// 加载城市列表
	}

	@Override
	protected void onDestroy() {
		// Releases the location client and the geocoder this screen created.
		if (locationClient != null) {
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Coordinates are stored as decimal strings under the same keys onActivityResult uses. A
		// search that found no point leaves them unset; the city shows either way.
		if (result != null && result.getLocation() != null) {
			this.latitude = result.getLocation().latitude + "";
			this.longitude = result.getLocation().longitude + "";

			UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengMapXKey, latitude);
			UserInfoPrefs.saveUserInfo(this, AppKeys.xiechengMapYKey, longitude);
		}
		cityView.setText(cityName);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null) {
			// The last character of the city name is dropped before the id lookup, so a
			// three-character name is looked up by its first two characters.
			String city = result.getAddressDetail().city;
			if (city != null && !city.equals("")) {
				address = result.getAddress();
				cityName = city.substring(0, city.length() - 1);

				cityId = dataStore.getCodeByName("xiechengCity", cityName);

				// Only when the name maps to a stored id does the screen switch to the near-me
				// line and stop location updates. Otherwise updates keep arriving once a second
				// and each one can retry.
				if (cityId != null && !cityId.equals("")) {

					cityView.setVisibility(View.GONE);
					nearMeView.setVisibility(View.VISIBLE);
					nearMeView.setText(Html
							.fromHtml("我附近的酒店  <font color='#666666'>" + address + "</font>"));
					locationClient.stop();
				}
			}
		}
	}

}
