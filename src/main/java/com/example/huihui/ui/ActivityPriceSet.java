/*
 * Collects an activity's pricing and passes it on to ActivityTimeSet. The fields are original
 * price, current price, rebate rate, validity start and end dates, and three return or reservation
 * flags. They are added to the registInfo JSON string taken from the intent. An optional
 * activityInfo JSON string pre-fills the form when present and is forwarded unchanged. The date
 * fields open a picker built by showDatePicker, where pickerTarget selects which field it reads.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPriceSet extends BaseActivity implements View.OnClickListener
{
	Activity activity=this;
	private static String logTag="ActivityPriceSet";
	/**
	 * isSpecial is read from registInfo. showDatePicker compares pickerTarget with "start"; any
	 * other value means the end date field.
	 */
	String isSpecial;
	String pickerTarget;
	TimePicker dateTimePicker;
	DateFormat dateFormat;
	String dateType="Date";
	String dateFormatPattern="yy-MM-dd";
	private EditText originalPriceEdit;
	private EditText priceEdit;
	EditText brokerageEdit;
	EditText startDateEdit;
	EditText endDateEdit;
	private CheckBox expiredReturnCheck;
	private CheckBox anyTimeReturnCheck;
	private CheckBox reservationCheck;
	private String  isExpiredReturn;
	private String  isAnyTimeReturn;
	private String  isReservation;
	
	/**
	 * Starts as an empty object, so if the intent's registInfo fails to parse, onClick still has
	 * an object to put its fields into.
	 */
	private JSONObject registInfo=new JSONObject();
	private String activityInfo;
	private JSONObject activityJson;
	
	// shows a picker dialog preset to the date of the start or end field
	static void showDatePicker(ActivityPriceSet set, String type, String pattern)
	{
		View timepickerView=LayoutInflater.from(set.activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo=new ScreenInfo(set.activity);
		set.dateTimePicker=new TimePicker(timepickerView, type);
		set.dateTimePicker.screenHeight=screenInfo.getHeight();
		String date;
		// The picker is preset from the text of the field that pickerTarget names; if DateUtil
		// rejects that text for the pattern, the calendar stays at the current time.
		if(set.pickerTarget.equals("start"))
		{
			date=set.startDateEdit.getText().toString();
		}
		else
		{
			date=set.endDateEdit.getText().toString();
		}
		Calendar calendar=Calendar.getInstance();
		set.dateFormat=new SimpleDateFormat(pattern);
		if(DateUtil.isValidDate(date, pattern))
		{
			try
			{
				calendar.setTime(set.dateFormat.parse(date));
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
		int year=calendar.get(Calendar.YEAR);
		int month=calendar.get(Calendar.MONTH);
		int day=calendar.get(Calendar.DAY_OF_MONTH);
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		int minute=calendar.get(Calendar.MINUTE);
		// Same three-way choice as the search screen: "DateAndTime", "Date", or hour and minute
		// only for any other type.
		if(type.equals("DateAndTime"))
		{
			set.dateTimePicker.initDateTimePicker(year, month, day, hour, minute);
		}
		else if(type.equals("Date"))
		{
			set.dateTimePicker.initDatePicker(year, month, day);
		}
		else
		{
			set.dateTimePicker.initTimePicker(hour, minute);
		}
		new AlertDialog.Builder(set.activity).setTitle("选择时间").setView(timepickerView)
				.setPositiveButton("确定", new PriceSetDatePickedListener(set)).setNegativeButton("取消", null).show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.planning_price_set);
		ExitApplication.getInstance().addActivity(activity);
		initTitleBar();
		initBackButton();
		initHomeButton();
		try
		{
			originalPriceEdit=(EditText)findViewById(R.id.etPriceOld);
			priceEdit=(EditText)findViewById(R.id.etPriceNow);
			brokerageEdit=(EditText)findViewById(R.id.etBackRate);
			startDateEdit=(EditText)findViewById(R.id.etVaildDateS);
			endDateEdit=(EditText)findViewById(R.id.etVaildDateE);
			expiredReturnCheck=(CheckBox)findViewById(R.id.cbIsExpiredReturn);
			anyTimeReturnCheck=(CheckBox)findViewById(R.id.cbIsAnyTimeReturn);
			reservationCheck=(CheckBox)findViewById(R.id.cbIsReservation);
			activityInfo=this.getIntent().getStringExtra("activityInfo");
			// Pre-fill runs only for a non-empty activityInfo; a missing key stops it at that key,
			// leaving later fields and checkboxes as laid out.
			if(activityInfo!=null&&!activityInfo.equals(""))
			{
				activityJson=new JSONObject(activityInfo);
				originalPriceEdit.setText(activityJson.getString("OriginalPrice"));
				priceEdit.setText(activityJson.getString("Price"));
				brokerageEdit.setText(activityJson.getString("Brokerage"));
				startDateEdit.setText(activityJson.getString("KeyDateS"));
				endDateEdit.setText(activityJson.getString("KeyDateE"));
				// Flags must equal the exact string "True"; any other value, including "true",
				// leaves the box unchecked.
				if(activityJson.getString("IsExpiredReturn").equals("True"))
				{
					expiredReturnCheck.setChecked(true);
				}
				if(activityJson.getString("IsAnyTimeReturn").equals("True"))
				{
					anyTimeReturnCheck.setChecked(true);
				}
				if(activityJson.getString("IsReservation").equals("True"))
				{
					reservationCheck.setChecked(true);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		String registInfoStr=this.getIntent().getStringExtra("registInfo");
		
		// This runs after the pre-fill, so the rebate field ends up "0" when isSpecial is "True"
		// and "1" otherwise, replacing any Brokerage value from activityInfo. If the string fails
		// to parse, registInfo keeps the empty object from its initializer.
		try
		{
			registInfo=new JSONObject(registInfoStr);
			isSpecial=registInfo.getString("isSpecial");
			if(isSpecial.equals("True"))
			{
				brokerageEdit.setText("0");
			}
			else
			{
				brokerageEdit.setText("1");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		startDateEdit.setOnClickListener(new PriceSetStartDateListener(this));
		endDateEdit.setOnClickListener(new PriceSetEndDateListener(this));
		
		brokerageEdit.addTextChangedListener(new PriceSetRateWatcher(this));
		
		Button btnVerify = (Button)findViewById(R.id.btnVerify);
		btnVerify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		try 
		{
			// Fields are checked top to bottom, and the first empty one shows its toast and
			// returns, so each tap gives at most one message and launches nothing.
			String originalPrice=originalPriceEdit.getText().toString().trim();
			if (TextUtils.isEmpty(originalPrice)) 
			{
				ToastUtil.show(activity, "请输入原价格");
				return;
			}
			String price=priceEdit.getText().toString().trim();
			if (TextUtils.isEmpty(price)) 
			{
				ToastUtil.show(activity, "请输入城与城价格");
				return;
			}
			String brokerage=brokerageEdit.getText().toString().trim();
			if (TextUtils.isEmpty(brokerage)) 
			{
				ToastUtil.show(activity, "请输入返利比例");
				return;
			}
			String startDate=startDateEdit.getText().toString().trim();
			if (TextUtils.isEmpty(startDate)) 
			{
				ToastUtil.show(activity, "请输入开始日期");
				return;
			}
			String endDate=endDateEdit.getText().toString().trim();
			if (TextUtils.isEmpty(endDate)) 
			{
				ToastUtil.show(activity, "请输入结束日期");
				return;
			}
			
			// Flags are written as "True" or "False", the same spelling that onCreate reads from
			// activityInfo.
			if(anyTimeReturnCheck.isChecked())
			{
				isAnyTimeReturn="True";
			}
			else
			{
				isAnyTimeReturn="False";
			}
			
			if(expiredReturnCheck.isChecked())
			{
				isExpiredReturn="True";
			}
			else
			{
				isExpiredReturn="False";
			}
			
			if(reservationCheck.isChecked())
			{
				isReservation="True";
			}
			else
			{
				isReservation="False";
			}
			
			// Each tap puts into the same registInfo object, so a repeated tap overwrites these
			// eight keys, while the keys that came in with the intent stay.
			registInfo.put("originalPrice", originalPrice);
			registInfo.put("price", price);
			registInfo.put("brokerage", brokerage);
			registInfo.put("keyVaildDateS", startDate);
			registInfo.put("keyVaildDateE", endDate);
			registInfo.put("isAnyTimeReturn",isAnyTimeReturn);
			registInfo.put("isExpiredReturn",isExpiredReturn);
			registInfo.put("isReservation",isReservation);
			
			BasicNameValuePair registPair = new BasicNameValuePair("registInfo", registInfo.toString());
			// activityInfo is forwarded only when it is non-empty, so ActivityTimeSet gets one
			// extra without it and two with it.
			if(activityInfo==null||activityInfo.equals(""))
			{
				ActivityLauncher.startWithParams(activity, ActivityTimeSet.class, new NameValuePair[]{registPair});
			}
			else
			{
				BasicNameValuePair activityPair = new BasicNameValuePair("activityInfo",activityInfo);
				ActivityLauncher.startWithParams(activity, ActivityTimeSet.class, new NameValuePair[]{registPair,activityPair});
			}
			
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

	}
}
