/*
 * Flight search form with a departure city, an arrival city, a travel date preset to today and a
 * submit button, each wired to a listener class in this package. Chosen cities are saved in
 * UserInfoPrefs under the plane city-name and city-id keys, which ActivityPlaneRoomList later
 * reads. When nothing is saved, 北京 and 上海 are stored as defaults. City choices come back through
 * onActivityResult, and showDatePicker builds the date dialog from the year, month and day fields
 * that onCreate fills.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class ActivityPlaneSearch extends BaseActivity
{
	Activity activity=this;
	private static String logTag="ActivityPlaneSearch";
	private LinearLayout dateLayout,startCityLayout,endCityLayout;
	TextView startCityText,endCityText,dateText,weekText;
	private Button submitButton;
	ImageView changeImage;
	AnimationDrawable animation;
	
	DateFormat dateFormat;
	TimePicker dateTimePicker;
	String dateType="Date";
	
	/**
	 * The selected date is kept as text: month and day are zero-padded to two digits, and weekday
	 * holds a Chinese day name rather than a number.
	 */
	String year,month,day,weekday;
	String dateFormatPattern="yy-MM-dd";
	
	private String cityName;
	private String cityId;
	private String savedStartCity;
	private String savedEndCity;
	
	// shows a picker dialog preset to the currently selected date
	static void showDatePicker(ActivityPlaneSearch search, String type, String pattern)
	{
		// Builds "year-month-day" from the fields and parses it with the given pattern; if
		// DateUtil rejects the string, the calendar stays at the current time. The new picker and
		// format are written back into the activity's fields for PlaneSearchDateConfirmListener to
		// use.
		View timepickerView=LayoutInflater.from(search.activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo=new ScreenInfo(search.activity);
		search.dateTimePicker=new TimePicker(timepickerView, type);
		search.dateTimePicker.screenHeight=screenInfo.getHeight();
		String date=search.year+"-"+search.month+"-"+search.day;
		Calendar calendar=Calendar.getInstance();
		search.dateFormat=new SimpleDateFormat(pattern);
		if(DateUtil.isValidDate(date, pattern))
		{
			try
			{
				calendar.setTime(search.dateFormat.parse(date));
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			catch (java.text.ParseException e)
			{
				e.printStackTrace();
			}
		}
		// Calendar.MONTH is zero-based, so a field month of "07" comes out here as 6.
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		int minute=calendar.get(Calendar.MINUTE);
		// "DateAndTime" initialises the picker with all five values, "Date" with year, month and
		// day, and any other type with hour and minute only.
		if(type.equals("DateAndTime"))
		{
			search.dateTimePicker.initDateTimePicker(year, month, day, hour, minute);
		}
		else if(type.equals("Date"))
		{
			search.dateTimePicker.initDatePicker(year, month, day);
		}
		else
		{
			search.dateTimePicker.initTimePicker(hour, minute);
		}
		new AlertDialog.Builder(search.activity).setTitle("选择时间").setView(timepickerView)
				.setPositiveButton("确定", new PlaneSearchDateConfirmListener(search)).setNegativeButton("取消", null).show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A null result intent leaves both cities unchanged; resultCode is not checked.
		if(data!=null)
		{
			cityId=data.getStringExtra("CityId");
			cityName=data.getStringExtra("CityName");
			
			// Request code 101 updates the start city; any other code updates the end city. In
			// both cases the name and the id are saved.
			if(requestCode==101)
			{
				startCityText.setText(cityName);
				UserInfoPrefs.saveUserInfo(activity,AppKeys.planeStartCityKey,cityName);
				UserInfoPrefs.saveUserInfo(activity,AppKeys.planeStartCityIdKey,cityId);
			}
			else
			{
				endCityText.setText(cityName);
				UserInfoPrefs.saveUserInfo(activity,AppKeys.planeEndCityKey,cityName);
				UserInfoPrefs.saveUserInfo(activity,AppKeys.planeEndCityIdKey,cityId);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plane_search);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		startCityText=(TextView)findViewById(R.id.txtStartCity);
		endCityText=(TextView)findViewById(R.id.txtEndCity);
		dateText=(TextView)findViewById(R.id.txtDate);
		weekText=(TextView)findViewById(R.id.txtWeek);
		
		changeImage=(ImageView)findViewById(R.id.ivChange);
		submitButton=(Button)findViewById(R.id.btnSubmit);
		dateLayout=(LinearLayout)findViewById(R.id.lvSelectDate);
		startCityLayout=(LinearLayout)findViewById(R.id.lvStartCity);
		endCityLayout=(LinearLayout)findViewById(R.id.lvEndCity);
		
		// A null or empty saved city falls back to the default, and the default is written back,
		// so the room list finds a value even if the user never picks a city.
		savedStartCity=UserInfoPrefs.getUserInfo(activity,AppKeys.planeStartCityKey);
		if(savedStartCity==null||savedStartCity.equals(""))
		{
			startCityText.setText("北京");
			UserInfoPrefs.saveUserInfo(activity,AppKeys.planeStartCityKey,startCityText.getText().toString());
		}
		else
		{
			startCityText.setText(savedStartCity);
		}
		
		savedEndCity=UserInfoPrefs.getUserInfo(activity,AppKeys.planeEndCityKey);
		if(savedEndCity==null||savedEndCity.equals(""))
		{
			endCityText.setText("上海");
			UserInfoPrefs.saveUserInfo(activity,AppKeys.planeEndCityKey,endCityText.getText().toString());
		}
		else
		{
			endCityText.setText(savedEndCity);
		}
		
		Calendar cal=Calendar.getInstance();
		// The fields are read after the zone is set, so the date is today's date at UTC+8 whatever
		// the device's zone.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

		year = String.valueOf(cal.get(Calendar.YEAR));
		month = String.valueOf(cal.get(Calendar.MONTH) + 1);
		day = String.valueOf(cal.get(Calendar.DATE));
		weekday=String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; for example, 3 becomes 周二.
		if("1".equals(weekday)){
			weekday="周日";
		}else if("2".equals(weekday)){
			weekday="周一";
		}else if("3".equals(weekday)){
			weekday="周二";
		}else if("4".equals(weekday)){
			weekday="周三";
		}else if("5".equals(weekday)){
			weekday="周四";
		}else if("6".equals(weekday)){
			weekday="周五";
		}else if("7".equals(weekday)){
			weekday="周六";
		}
		// Example: month 7 becomes "07", while day 15 stays "15".
		if(Integer.parseInt(month)<10)
		{
			month="0"+month;
		}
		if(Integer.parseInt(day)<10)
		{
			day="0"+day;
		}
		
		dateText.setText(year+"-"+month+"-"+day);
		weekText.setText(weekday);
		
		dateLayout.setOnClickListener(new PlaneSearchDateClickListener(this));
		startCityLayout.setOnClickListener(new PlaneSearchCityClickListener(this));
		endCityLayout.setOnClickListener(new PlaneSearchDestCityListener(this));
		submitButton.setOnClickListener(new PlaneSearchSubmitListener(this));
		changeImage.setOnClickListener(new PlaneCitySwapListener(this));
	}
}
