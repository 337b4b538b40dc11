/*
 * Presents a pricing form for a service. onCreate prefills the form from the JSON in the "svcInfo"
 * extra and disables the inputs when the "type" extra is "detail". It then sets the rebate field
 * from the "isSpecial" flag of the "registInfo" extra. onClick checks the seven text fields in a
 * fixed order and stops at the first empty one with a toast. Otherwise it writes every value plus
 * four 1/0 flags into registInfo and opens ServicePosterActivity, forwarding svcInfo and type only
 * when svcInfo was given. showTimePicker builds a picker dialog seeded from whichever field the
 * target field names, so target must be set before it is called.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.widget.time.DateUtil;
import com.example.huihui.widget.time.ScreenInfo;
import com.example.huihui.widget.time.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicePriceSet extends BaseActivity implements View.OnClickListener
{
	Activity activity = this;
	/**
	 * Starts empty and is replaced by the parsed "registInfo" extra in onCreate; onClick adds the
	 * form values to this same object and sends it on, so repeated clicks overwrite the same keys.
	 */
	private JSONObject registInfo = new JSONObject();
	/**
	 * Reassigned on every showTimePicker call with that call's format pattern.
	 */
	DateFormat sdf;
	String searchYearMonthDayHourMinute = "yy-MM-dd";
	String dataType = "Date";	// 滚轮显示的 数据格式
	TimePicker morningTimePicker;
	/**
	 * Chooses the field that seeds the picker in showTimePicker: "underDate" means etShelfTime,
	 * "start" means startDate, and any other non-null value means endDate.
	 */
	String target;
	EditText etShelfTime;
	EditText startDate;
	EditText endDate;
	EditText etBackRate;
	private EditText etPriceOld, etPriceNow, etCount;
	private CheckBox cbIsExpiredReturn, cbIsAnyTimeReturn, cbIsReservation,cbIsDeliver;
	private JSONObject servicedata;     //服务详情
	private String serviceId;
	String isSpecial;

	/**
	 * The four flags are set to "1" or "0" from their checkboxes on each valid onClick; pageType
	 * holds the "type" extra.
	 */
	private String isAnyTimeReturn,isExpiredReturn,isReservation,isDeliver,pageType;
	static String TAG = "ServicePriceSet";
	private String serviceInfo;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_consume_set);
		ExitApplication.getInstance().addActivity(this);
        initTitleBar();
        initBackButton();
        initHomeButton();
		try {
			etShelfTime = (EditText) findViewById(R.id.etUnderDate);
			etPriceOld = (EditText) findViewById(R.id.etPriceOld);
			etPriceNow = (EditText) findViewById(R.id.etPriceNow);
			etBackRate = (EditText) findViewById(R.id.etBackRate);
			startDate = (EditText) findViewById(R.id.etVaildDateS);
			endDate = (EditText) findViewById(R.id.etVaildDateE);
			etCount = (EditText) findViewById(R.id.etNumber);
			cbIsExpiredReturn = (CheckBox) findViewById(R.id.cbIsExpiredReturn);
			cbIsAnyTimeReturn = (CheckBox) findViewById(R.id.cbIsAnyTimeReturn);
			cbIsReservation = (CheckBox) findViewById(R.id.cbIsReservation);
			cbIsDeliver = (CheckBox) findViewById(R.id.cbIsDeliver);

			//获取服务详情
			serviceInfo = this.getIntent().getStringExtra("svcInfo");
			//判断服务详情是否为空
			pageType = this.getIntent().getStringExtra("type");
			// Prefilling runs only for a non-null, non-empty svcInfo; each getString throws
			// JSONException on a missing key, which jumps to the catch below and skips the rest of
			// the restore and the detail lock as well, since both share this try.
			if(null!=serviceInfo&&(!serviceInfo.equals(""))) {
				servicedata = new JSONObject(serviceInfo);
				serviceId = servicedata.getString("ServiceID");
				//还原数据
				etShelfTime.setText(servicedata.getString("ShelfTime"));
				etPriceOld.setText(servicedata.getString("OriginalPrice"));
				etPriceNow.setText(servicedata.getString("Price"));

				 etBackRate.setText(servicedata.getString("CommissionRate"));
				startDate.setText(servicedata.getString("KeyVaildDateS"));
				endDate.setText(servicedata.getString("KeyVaildDateE"));
				etCount.setText(servicedata.getString("Quantity"));

				// An incoming flag counts as set only when it is exactly "Yes" (IsWuLiu only when
				// it is "1"); any other value leaves the box as it was.
				if(servicedata.getString("IsExpiredReturn").equals("Yes")){
					cbIsExpiredReturn.setChecked(true);
				}
				if(servicedata.getString("IsAnyTimeReturn").equals("Yes")){
					cbIsAnyTimeReturn.setChecked(true);
				}
				if(servicedata.getString("IsReservation").equals("Yes")){
					cbIsReservation.setChecked(true);
				}
				if(servicedata.getString("IsWuLiu").equals("1")){
					cbIsDeliver.setChecked(true);
				}
			}
			//判断是否为详情页面
			if(null!=pageType&&pageType.equals("detail")){
				// Only the inputs are disabled; the confirm button stays active, so onClick can
				// still run and forward the restored values.
				etShelfTime.setEnabled(false);
				etPriceOld.setEnabled(false);
				etPriceNow.setEnabled(false);
				 etBackRate.setEnabled(false);
				startDate.setEnabled(false);
				endDate.setEnabled(false);
				etCount.setEnabled(false);
				cbIsExpiredReturn.setEnabled(false);
				cbIsAnyTimeReturn.setEnabled(false);
				cbIsReservation.setEnabled(false);
				cbIsDeliver.setEnabled(false);
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// Parsed after the prefill, so the 0 or 1 written to etBackRate here replaces any
		// CommissionRate restored from svcInfo.
		String info = this.getIntent().getStringExtra("registInfo");
		// If parsing fails, registInfo keeps its empty initial object; if only isSpecial is
		// missing, the parsed object is kept and etBackRate keeps the value set above.
		try {
			registInfo= new JSONObject(info);
			isSpecial = registInfo.getString("isSpecial");
			Log.d(TAG, "IsSpecial:"+isSpecial);
			// Only the exact string "True" gives a rate of 0; "true" or any other value gives 1.
			if (isSpecial.equals("True")){
				etBackRate.setText("0");
			}
			else {
				etBackRate.setText("1");
			}

		 } catch (JSONException e) {
			 e.printStackTrace();
		 }
		// 接收信息结束

		// 下档期, 实例化时间 控件, 设置点击监听器
		etShelfTime.setOnClickListener(new UnderDateClickListener(this));
		startDate.setOnClickListener(new StartDateClickListener2(this));
		endDate.setOnClickListener(new EndDateClickListener2(this));
			// 监听返利比例输入
		etBackRate.addTextChangedListener(new RebateTextWatcher(this));

        ((Button) findViewById(R.id.btnVerify)).setOnClickListener(this);
    }

	/**
	 * Fields are checked top to bottom: shelf time, original price, current price, rebate, start
	 * date, end date, quantity. Trimmed text that is empty shows a toast and ends the click
	 * without touching registInfo, so with only the end date blank the user sees the end-date
	 * prompt and nothing is launched.
	 */
	@Override
	public void onClick(View view) {
		try {
			String etShelf = etShelfTime.getText().toString().trim();
			if (TextUtils.isEmpty(etShelf)){
				ToastUtil.show(ServicePriceSet.this,"请选择下架时间");
			} else {
				String etPriceOlds = etPriceOld.getText().toString().trim();
				if (TextUtils.isEmpty(etPriceOlds)){
					ToastUtil.show(ServicePriceSet.this,"请输入原价格");
				} else {
					String etPriceNows = etPriceNow.getText().toString().trim();
					if (TextUtils.isEmpty(etPriceNows)){
						ToastUtil.show(ServicePriceSet.this,"请输入城与城价格");
					} else {
						String etBackRates = etBackRate.getText().toString().trim();
						if (TextUtils.isEmpty(etBackRates)){
							ToastUtil.show(ServicePriceSet.this,"请输入返利比例");
						} else {
							String startDates = startDate.getText().toString().trim();
							if (TextUtils.isEmpty(startDates)){
								ToastUtil.show(ServicePriceSet.this,"请输入开始日期");
							} else {
								String endDates = endDate.getText().toString().trim();
								if (TextUtils.isEmpty(endDates)){
									ToastUtil.show(ServicePriceSet.this,"请输入结束日期");
								} else {
									String etCounts = etCount.getText().toString().trim();
									if (TextUtils.isEmpty(etCounts)){
										ToastUtil.show(ServicePriceSet.this,"请输入产品数量");
									} else {
										// Every checkbox becomes "1" or "0" here, unlike the "Yes"
										// strings that onCreate reads.
										if(cbIsAnyTimeReturn.isChecked()){
											isAnyTimeReturn="1";

										}else{
											isAnyTimeReturn="0";
										}
										if(cbIsExpiredReturn.isChecked()){
											isExpiredReturn="1";
										}else{
											isExpiredReturn="0";
										}
										if(cbIsReservation.isChecked()){
											isReservation="1";
										}else{
											isReservation="0";
										}
										if(cbIsDeliver.isChecked()){
											isDeliver="1";
										}else{
											isDeliver="0";
										}


										// Keys use lower camel case except "IsWuLiu", which keeps
										// the capitalised form that the incoming svcInfo also
										// uses.
										registInfo.put("shelfTime", etShelfTime.getText().toString().trim());
										registInfo.put("originalPrice", etPriceOld.getText().toString().trim());
										registInfo.put("price", etPriceNow.getText().toString().trim());
										registInfo.put("commissionRate", etBackRate.getText().toString().trim());
										registInfo.put("keyVaildDateS",startDate.getText().toString().trim());
										registInfo.put("keyVaildDateE",endDate.getText().toString().trim());
										registInfo.put("quantity", etCount.getText().toString().trim());
										registInfo.put("isAnyTimeReturn",isAnyTimeReturn);
										Log.d(TAG,"isAnyTimeReturn:"+isAnyTimeReturn);
										registInfo.put("isExpiredReturn",isExpiredReturn);
										registInfo.put("isReservation", isReservation);
										registInfo.put("IsWuLiu", isDeliver);
										// registInfo travels as serialized JSON text under the
										// name "registInfo".
										BasicNameValuePair nameValuePair1 = new BasicNameValuePair("registInfo", registInfo.toString()) ;
										// Same non-empty test as onCreate, so the next screen gets
										// svcInfo and type only when this one was opened with
										// service details.
										if(null!=serviceInfo&&(!serviceInfo.equals(""))){
											BasicNameValuePair nameValuePair = new BasicNameValuePair("svcInfo", serviceInfo.toString()) ;
											BasicNameValuePair nameValuePair2= new BasicNameValuePair("type", pageType) ;
											ActivityLauncher.startWithParams(activity, ServicePosterActivity.class, nameValuePair1,nameValuePair,nameValuePair2);
										}else {
											ActivityLauncher.startWithParams(activity, ServicePosterActivity.class, nameValuePair1);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 弹出时间选择对话框, 初始值取自当前目标输入框
	void showTimePicker(String type, String format) {
		// Inflated without a parent because the AlertDialog below hosts it through setView.
		View timePickerView = LayoutInflater.from(activity).inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(activity);
		morningTimePicker = new TimePicker(timePickerView, type);
		morningTimePicker.screenHeight = screenInfo.getHeight();
		String time;
		// target must be non-null here or equals throws; the chosen field's untrimmed text becomes
		// the starting value.
		if (target.equals("underDate")) {
			time = etShelfTime.getText().toString();
		} else if (target.equals("start")) {
			time = startDate.getText().toString();
		} else {
			time = endDate.getText().toString();
		}
		// Defaults to the current time and is replaced only when the text matches format, so an
		// empty or malformed field opens the picker at now.
		Calendar calendar = Calendar.getInstance();
		sdf = new SimpleDateFormat(format);
		if (DateUtil.isValidDate(time, format)) {
			try {
				// android.net.ParseException is the one imported by name, so the java.text variant
				// that parse declares needs its full name in the second catch.
				calendar.setTime(sdf.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (java.text.ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based and is passed on unchanged: with format "yy-MM-dd", the
		// text "24-03-15" gives TimePicker month 2.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// "DateAndTime" gets all five values, "Date" only year, month and day, and any other type
		// only hour and minute.
		if (type.equals("DateAndTime")) {
			morningTimePicker.initDateTimePicker(year, month, day, hour, minute);
		} else if (type.equals("Date")) {
			morningTimePicker.initDatePicker(year, month, day);
		} else {
			morningTimePicker.initTimePicker(hour, minute);
		}
		// Cancel has a null listener, so it only dismisses; only the confirm button hands control
		// to DateConfirmListener, which is built with this activity.
		new AlertDialog.Builder(activity).setTitle("选择时间").setView(timePickerView)
				.setPositiveButton("确定", new DateConfirmListener(this)).setNegativeButton("取消", null).show();
	}
}
