/*
 * Paged list of scenic orders with pull-to-refresh. pageIndex is shared state: onResume and
 * onRefresh set it to 1, onLoadMore adds one, and each change is followed by loadOrders.
 * loadOrders starts TongchengScenicOrdersLoadTask with the page as a string. Tapping a row opens
 * TongchengScenicOrderDetail for that order.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.ScenicOrderAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class TongchengScenicOrders extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
	static String TAG = TongchengScenicOrders.class.getSimpleName();
	
	Activity activity;

	ScenicOrderAdapter orderAdapter;

	XListView listView;

	LinearLayout noScenicLayout;

	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.tongcheng_scenic_order_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		listView = (XListView) findViewById(R.id.listView_record);
		// Only refresh is enabled at the start; pull-to-load stays off here.
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		orderAdapter = new ScenicOrderAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(orderAdapter);
		listView.setOnItemClickListener(this);
		noScenicLayout = (LinearLayout) findViewById(R.id.layout_nohotel);
	}

	private void loadOrders() {
		TongchengScenicOrdersLoadTask loadTask = new TongchengScenicOrdersLoadTask(this, (byte) 0);
		loadTask.execute(new String[] { String.valueOf(pageIndex) });
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadOrders();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page is incremented before loading, so after a reset the first load-more requests
		// page 2.
		pageIndex++;
		loadOrders();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
		int position, long id) {
		try {
			// Subtracting one maps list row 1 to adapter item 0.
			JSONObject order = (JSONObject) orderAdapter.getItem(position - 1);
			// The detail screen's orderId extra is filled from the row's serialId, so
			// TongchengScenicOrderDetail works with that serial id.
			NameValuePair orderParam = new BasicNameValuePair("orderId", order.getString("serialId"));
			ActivityLauncher.startWithParams(activity, TongchengScenicOrderDetail.class, orderParam);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Every return to the screen restarts from page 1.
		pageIndex = 1;
		loadOrders();
		super.onResume();
	}
}
