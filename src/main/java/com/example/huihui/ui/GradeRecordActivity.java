/*
 * Lists points records in pages, split by the operation type picked in the radio group (income
 * first). Pull-to-refresh reloads page 1, load-more asks for the next page, and both go through
 * loadRecords to IntegralRecordTask with the current operationType and pageNo. Tapping a record
 * opens GradeInfoActivity with that record as a JSON string. The two buttons open exchange screens
 * through their listeners.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huihui.adapter.GradeRecordAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GradeRecordActivity extends BaseActivity implements
		LoadListener, OnItemClickListener {
	private RadioGroup radioGroup; // 列表选项
	JSONArray recordList;
	LinearLayout emptyLayout;
	Activity activity;
	XListView listView;
	GradeRecordAdapter recordAdapter;
	/**
	 * Starts as the income type, matching the radio button checked in onCreate. The radio listener
	 * can change it between loads.
	 */
	String operationType = AppKeys.incomeKey;
	private RadioButton incomeRadio;
	static String TAG = "GradeRecordActivity";
	private Button exchangeButton;
	private Button recordGradeButton;
	double balance;
	/**
	 * 1-based page number. onRefresh resets it and onLoadMore raises it.
	 */
	int pageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.grade_records);
		initTitleBar();
		initBackButton();
		initHomeButton();
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		recordAdapter = new GradeRecordAdapter();
		listView.setRefreshListener(this);
		listView.setAdapter(recordAdapter);
		listView.setOnItemClickListener(this);
		emptyLayout = (LinearLayout) findViewById(R.id.layout_nograde);
		incomeRadio = (RadioButton) findViewById(R.id.radio_income);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
		radioGroup.setOnCheckedChangeListener(new GradeRecordRadioListener(this));
		// Checked after the change listener is registered, so the listener sees this initial
		// selection too.
		incomeRadio.setChecked(true);
		exchangeButton = (Button) findViewById(R.id.exchange);
		exchangeButton.setOnClickListener(new CreditExchangeClickListener2(this));
		recordGradeButton = (Button) findViewById(R.id.btn_record_grade);
		recordGradeButton.setOnClickListener(new CreditExchangeButtonListener(this));

	}

	public final void loadRecords() {
		IntegralRecordTask task = new IntegralRecordTask(this, (byte) 0);
		// Sent as two strings, type then page, e.g. page 3 is sent as "3".
		task.execute(new String[] { operationType, String.valueOf(pageNo) });
	}

	@Override
	public final void onRefresh() {
		this.listView.finishRefresh();
		this.listView.finishLoadMore();
		this.listView.setHeaderTime("刚刚");
		pageNo = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		this.listView.finishLoadMore();
		// Raised before loading, so the task fetches the page after the last one shown.
		pageNo++;
		loadRecords();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// List positions are one ahead of adapter items, so position 1 is item 0. The whole record
		// is sent as text under "grade", which GradeInfoActivity parses back with the same keys.
		JSONObject grade = (JSONObject) recordAdapter.getItem(arg2 - 1);
		BasicNameValuePair gradeNameValuePair = new BasicNameValuePair("grade",
				grade.toString());
		ActivityLauncher.startWithParams(activity, GradeInfoActivity.class,
				new NameValuePair[] { gradeNameValuePair });
	}

}
