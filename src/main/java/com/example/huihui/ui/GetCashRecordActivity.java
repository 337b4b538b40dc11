/*
 * Paged, pull-to-refresh list of withdrawal records, plus two buttons that each get their own
 * click listener. onCreate only wires the views and sends no request; the first load comes from
 * onResume, and pull-to-refresh does the same reset to page 1. Load-more increments pageIndex and
 * loads again. Tapping a row opens GetCashDetail with that record's JSON in the "cash" extra.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.GetCashAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetCashRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {
	static String TAG = GetCashRecordActivity.class.getSimpleName();
	Activity activity;

	int pageIndex = 1;

	LinearLayout noCashLayout;
	XListView listView;
	GetCashAdapter adapter;
	double amount;

	private Button mycashButton;
	private Button recordButton;

	/**
	 * Each request sends the current page number as its only argument.
	 */
	private void loadRecords() {
		new LoadWithdrawalRecordsTask(this, (byte) 0).execute(new String[] { String.valueOf(pageIndex) });
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		pageIndex++;
		loadRecords();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		setContentView(R.layout.get_cash_record);

		initTitleBar();
		initBackButton();
		initHomeButton();

		listView = (XListView) this.findViewById(R.id.listView_record);
		// 设置可以刷新和加载
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new GetCashAdapter();

		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		noCashLayout = (LinearLayout) this.findViewById(R.id.layout_nocash);

		mycashButton = (Button) this.findViewById(R.id.btn_record_Mycash);
		mycashButton.setOnClickListener(new GetCashClickListener(this));
		recordButton = (Button) this.findViewById(R.id.btn_record_cash);
		recordButton.setOnClickListener(new GetCashRecordClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is shifted down by one before indexing the adapter, so position 1
		// reads adapter item 0.
		JSONObject jsonItem = (JSONObject) adapter.getItem(position - 1);
		NameValuePair nvp = new BasicNameValuePair("cash", jsonItem.toString());
		ActivityLauncher.startWithParams(activity, GetCashDetail.class,
				new NameValuePair[] { nvp });
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records reload from page 1 on every resume, replacing the list.
		pageIndex = 1;
		this.loadRecords();
	}
}
