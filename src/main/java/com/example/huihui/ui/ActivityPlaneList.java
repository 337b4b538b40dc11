/*
 * Lists flights between two cities saved in user prefs, for the date passed as "selectDate"
 * (yyyy-MM-dd) and its weekday label. onCreate works out the previous and next day and shows each
 * on a button whose listener gets this activity and the stored day fields. loadFlights starts a
 * search task with both cities and the displayed date; it runs at creation and on each
 * pull-to-refresh. Tapping a row opens the cabin list for that flight with its number, date and
 * week.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.adapter.PlaneAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.Calendar;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航班列表
 * 
 */
public class ActivityPlaneList extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {

	PlaneAdapter flightAdapter;

	XListView listView;

	LinearLayout noPlaneLayout;
	// 顶部日期栏布局
	private LinearLayout dateLayout;

	/* 全局变量 */

	// 起飞机场
	private String startDate;
	// 降落机场
	private String endDate;
	// 选择日期
	private String selectedDate;
	// 选择星期
	private String selectedWeek;

	// 标题
	private TextView titleText;
	// 日期
	TextView dateText;
	// 星期
	TextView weekText;

	// 加一天并显示
	Button datePlusButton;
	// 减一天并显示
	Button dateMinusButton;
	// 减一天年
	String minusYear;
	// 减一天月
	String minusMonth;
	// 减一天日
	String minusDay;
	// 减一天星期
	String minusWeek;
	// 加一天年
	String plusYear;
	// 加一天月
	String plusMonth;
	// 加一天日
	String plusDay;
	// 加一天星期
	String plusWeek;

	// 分割处理后的日期
	String[] dateParts;

	/** activity */
	Activity activity = this;

	// 加载航班
	final void loadFlights() {
		// The task gets the departure city, the arrival city and whatever date dateText currently
		// shows. Changing dateText before calling this therefore searches the new date.
		FlightSearchTask task = new FlightSearchTask(this);
		task.execute(new String[] { startDate, endDate, dateText.getText().toString() });
	}

	@Override
	public final void onRefresh() {
		// The refresh and load indicators are stopped and the header time is relabelled before the
		// new search starts; the search itself runs in the task.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		this.loadFlights();
	}

	@Override
	public final void onLoadMore() {
		// Only closes the footer. Pull-up loading is disabled in onCreate, so no further page is
		// fetched.
		listView.finishLoadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘画主界面
		setContentView(R.layout.activity_plane_list);
		initBackButton();
		initHomeButton();
		initTitleBar();
		
		// 取得选择的日期与星期，如“yyyy-MM-dd”、“周四”
		selectedDate = getIntent().getStringExtra("selectDate");
		selectedWeek = getIntent().getStringExtra("selectWeek");
		
		// 获得起飞机场与降落机场
		startDate = UserInfoPrefs.getUserInfo(this,
				AppKeys.planeStartCityKey);
		// Despite the date names, both fields hold the departure and arrival cities read from
		// prefs; the title shows them as "start→end".
		endDate = UserInfoPrefs.getUserInfo(this, AppKeys.planeEndCityKey);
		
		titleText = (TextView) findViewById(R.id.txtTitle);
		titleText.setText(startDate + "→" + endDate);

		dateLayout = (LinearLayout) findViewById(R.id.lvDate);

		// 根据保存的色彩代码设置背景色
		String tripleValue = AppKeys.tripleValueKey;
		// Same tint rule as the other screens: null or "Rgb" is skipped, and only three non-empty
		// comma parts are parsed.
		if (tripleValue == null || tripleValue.equals("Rgb")) {

		} else {
			// 拆分三原色
			String[] rgb = tripleValue.trim().split(",");
			if (rgb.length == 3 && !rgb[0].equals("") && !rgb[1].equals("")
					&& !rgb[2].equals("")) {
				int r = Integer.parseInt(rgb[0].trim());
				int g = Integer.parseInt(rgb[1].trim());
				int b = Integer.parseInt(rgb[2].trim());
				dateLayout.setBackgroundColor(Color.rgb(r, g, b));
			}
		}

		dateText = (TextView) findViewById(R.id.txtDate);
		dateText.setText(selectedDate);
		weekText = (TextView) findViewById(R.id.txtWeek);
		weekText.setText(selectedWeek);

		datePlusButton = (Button) findViewById(R.id.btnDatePlus);
		// The displayed date must be yyyy-MM-dd, or the parsing below throws.
		dateParts = dateText.getText().toString().split("-");
		Calendar cal1 = Calendar.getInstance();
		// Calendar months are 0-based, so the parsed month is reduced by one.
		cal1.set(Integer.parseInt(dateParts[0]),
				Integer.parseInt(dateParts[1]) - 1,
				Integer.parseInt(dateParts[2]));
		// Calendar is lenient by default, so day+1 rolls over: the last day of a month becomes day
		// 1 of the next month, and the year advances after its last day.
		cal1.set(Calendar.DATE, cal1.get(Calendar.DATE) + 1);
		plusYear = String.valueOf(cal1.get(Calendar.YEAR));
		plusMonth = String.valueOf(cal1.get(Calendar.MONTH) + 1);
		plusDay = String.valueOf(cal1.get(Calendar.DAY_OF_MONTH));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the chain below maps each value to its
		// Chinese weekday label.
		plusWeek = String.valueOf(cal1.get(Calendar.DAY_OF_WEEK));

		if ("1".equals(plusWeek)) {
			plusWeek = "周日";
		} else if ("2".equals(plusWeek)) {
			plusWeek = "周一";
		} else if ("3".equals(plusWeek)) {
			plusWeek = "周二";
		} else if ("4".equals(plusWeek)) {
			plusWeek = "周三";
		} else if ("5".equals(plusWeek)) {
			plusWeek = "周四";
		} else if ("6".equals(plusWeek)) {
			plusWeek = "周五";
		} else if ("7".equals(plusWeek)) {
			plusWeek = "周六";
		}
		// Zero padding keeps the button text in yyyy-MM-dd form: month 3 becomes "03".
		if (Integer.parseInt(plusMonth) < 10) {
			plusMonth = "0" + plusMonth;
		}
		if (Integer.parseInt(plusDay) < 10) {
			plusDay = "0" + plusDay;
		}
		Log.d("ActivityPlaneList", "date1:" + plusYear + "-" + plusMonth + "-" + plusDay + " "
				+ plusWeek);
		datePlusButton.setText(plusYear + "-" + plusMonth + "-" + plusDay + " "
				+ plusWeek);
		datePlusButton.setOnClickListener(new NextDayClickListener(this));

		dateMinusButton = (Button) findViewById(R.id.btnDateMinus);
		dateParts = dateText.getText().toString().split("-");
		Calendar cal2 = Calendar.getInstance();
		cal2.set(Integer.parseInt(dateParts[0]),
				Integer.parseInt(dateParts[1]) - 1,
				Integer.parseInt(dateParts[2]));
		// The same rollover works backwards: day 1 becomes the previous month's last day.
		cal2.set(Calendar.DATE, cal2.get(Calendar.DATE) - 1);
		minusYear = String.valueOf(cal2.get(Calendar.YEAR));
		minusMonth = String.valueOf(cal2.get(Calendar.MONTH) + 1);
		minusDay = String.valueOf(cal2.get(Calendar.DAY_OF_MONTH));
		minusWeek = String.valueOf(cal2.get(Calendar.DAY_OF_WEEK));

		if ("1".equals(minusWeek)) {
			minusWeek = "周日";
		} else if ("2".equals(minusWeek)) {
			minusWeek = "周一";
		} else if ("3".equals(minusWeek)) {
			minusWeek = "周二";
		} else if ("4".equals(minusWeek)) {
			minusWeek = "周三";
		} else if ("5".equals(minusWeek)) {
			minusWeek = "周四";
		} else if ("6".equals(minusWeek)) {
			minusWeek = "周五";
		} else if ("7".equals(minusWeek)) {
			minusWeek = "周六";
		}
		if (Integer.parseInt(minusMonth) < 10) {
			minusMonth = "0" + minusMonth;
		}
		if (Integer.parseInt(minusDay) < 10) {
			minusDay = "0" + minusDay;
		}
		Log.d("ActivityPlaneList", "date2:" + minusYear + "-" + minusMonth + "-" + minusDay
				+ " " + minusWeek);
		dateMinusButton.setText(minusYear + "-" + minusMonth + "-" + minusDay
				+ " " + minusWeek);
		dateMinusButton.setOnClickListener(new PreviousDayClickListener(this));

		// 无航班布局
		noPlaneLayout = (LinearLayout) findViewById(R.id.layout_noplane);
		// 找列表
		listView = (XListView) findViewById(R.id.listView_record);
		// 关闭上拉加载
		listView.setPullLoadEnabled(false);
		// 开启下拉刷新
		listView.setPullRefreshEnabled(true);
		// 飞机的Adapter
		flightAdapter = new PlaneAdapter();
		// 这个是列表的下拉刷新接口
		listView.setRefreshListener(this);
		// 设置列表的Adapter
		listView.setAdapter(flightAdapter);
		// 列表的行点击事件由这个类处理
		listView.setOnItemClickListener(this);

		// 加载航班
		this.loadFlights();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The position is shifted by one before indexing the adapter, so list position 1 maps
			// to the first flight.
			JSONObject flight = (JSONObject) flightAdapter.getItem(position - 1);

			// 要带过去的参数
			// 飞行号
			NameValuePair flightNum = new BasicNameValuePair("flightNum",
					flight.getString("flightNum"));
			// 日期
			NameValuePair date = new BasicNameValuePair("date", dateText
					.getText().toString());
			// 周
			NameValuePair week = new BasicNameValuePair("week", weekText
					.getText().toString());

			// Passes the row's flightNum with the date and week as currently displayed. A row
			// without flightNum throws JSONException, only a stack trace is printed, and nothing
			// opens.
			ActivityLauncher.startWithParams(activity,
					ActivityPlaneRoomList.class, new NameValuePair[] { flightNum, date, week });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
