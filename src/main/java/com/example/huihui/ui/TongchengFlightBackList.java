/*
 * Lists flight rebate applications, with an order-code box and an apply button placed in a header
 * above the rows. onCreate loads once, pull-to-refresh reloads the whole list through
 * FlightRebateListTask, and pull-to-load is switched off. A row tap opens
 * TongchengFlightBackDetail with that row's RecordId.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.huihui.adapter.BackListAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TongchengFlightBackList extends BaseActivity implements
		AdapterView.OnItemClickListener,LoadListener {

	Activity activity;
	XListView listView;
	BackListAdapter adapter;
	static String TAG = "TongchengFlightBackList";
	LinearLayout noOrderLayout;
	private View headerView;
	EditText orderCodeInput;
	private Button applyButton;
	

	public final void loadRecords() {
		// The task gets no arguments, so every call fetches the whole list again; there is no
		// paging.
		new FlightRebateListTask(this).execute();
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		loadRecords();
	}
	
	@Override
	public final void onLoadMore() {
		// Load-more is disabled in onCreate, so this only closes its spinner.
		listView.finishLoadMore();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.tongcheng_flight_back_list);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		
		headerView = LayoutInflater.from(this).inflate(
				R.layout.tongcehng_flight_back_top, null);
		orderCodeInput = (EditText)headerView.findViewById(R.id.etOrderCode);
		applyButton = (Button)headerView.findViewById(R.id.btnApply);
		// The apply listener receives this activity, so it can read orderCodeInput from the
		// header.
		applyButton.setOnClickListener(new FlightRebateSearchClickListener(this));
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		
		adapter = new BackListAdapter(this);
		listView.setRefreshListener(this);
		// The header is added before setAdapter, which older ListView versions require; it becomes
		// a row ahead of the data.
		listView.addHeaderView(headerView);		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		noOrderLayout = (LinearLayout) findViewById(R.id.layout_nohotel);
		
		loadRecords();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// two rows (refresh header and search header) precede the data
			JSONObject orderInfo = (JSONObject) adapter.getItem(position-2);
			NameValuePair param1 = new BasicNameValuePair("orderId",
					orderInfo.getString("RecordId"));
			ActivityLauncher.startWithParams(activity,
					TongchengFlightBackDetail.class, new NameValuePair[]{param1});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		// Returning here does not reload; only onCreate and pull-to-refresh fetch the list.
		super.onResume();
	}
}
