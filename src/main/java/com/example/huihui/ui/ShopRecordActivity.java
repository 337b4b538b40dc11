/*
 * Shows a paged, pull-to-refresh list of shop records for the merchant passed in the launching
 * intent. onCreate stores the intent's merchant id, status and name in user preferences and wires
 * up the list, the adapter and two add buttons. Loading starts in onResume, not in onCreate. Each
 * load runs ShopListLoadTask with the current page number, which onRefresh and onResume reset to 1
 * and onLoadMore advances. Tapping a row opens ShopDetailActivity with that row's JSON.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MerchantListAdapter2;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShopRecordActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,LoadListener {

	Activity activity;
	XListView listView;
	MerchantListAdapter2 adapter;
	LinearLayout noShopLayout;
	private String status,allName;
	String merchantId;
	JSONArray records;
	static String TAG = "ShopRecordActivity";
	private Button recordShopButton;
	private ImageButton addShopButton;
	int page = 1;

	/**
	 * The page goes to the task as its only argument, as a string; the byte argument is always 0
	 * here.
	 */
	private void loadRecords() {
		new ShopListLoadTask(this, (byte) 0).execute(new String[] { String.valueOf(page) });
	}

	@Override
	public final void onRefresh() {
		// Both spinners are closed before the new load starts, so the list does not wait for the
		// task's result to stop refreshing.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadRecords();
	}
	
	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page grows by one per pull, e.g. from 1 to 2 on the first load-more after a refresh.
		page++;
		loadRecords();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.shop_record);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		merchantId = this.getIntent().getStringExtra("merchantId");
		status = this.getIntent().getStringExtra("status");
		allName = this.getIntent().getStringExtra("allName");
		// The three extras are kept under fixed preference keys; a missing extra arrives here as
		// null and is saved as such.
		UserInfoPrefs.saveUserInfo(this, "AllName", allName);
		UserInfoPrefs.saveUserInfo(this, "MerchantId", merchantId);
		UserInfoPrefs.saveUserInfo(this, "Status", status);
		
		noShopLayout = (LinearLayout) findViewById(R.id.layout_noshop);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		
		adapter = new MerchantListAdapter2();
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		addShopButton = (ImageButton)findViewById(R.id.add_shop);
		addShopButton.setOnClickListener(new ShopRecordAddClickListener(this));
		
		recordShopButton = (Button)findViewById(R.id.btn_record_shop);
		recordShopButton.setOnClickListener(new ShopRecordAddTapListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row, so positions are shifted by one
		JSONObject shopInfo = (JSONObject) adapter.getItem(position-1);
		NameValuePair param1 = new BasicNameValuePair("shop",
			shopInfo.toString());
		ActivityLauncher.startWithParams(activity,
			ShopDetailActivity.class, new NameValuePair[]{param1});
	}
	
	@Override
	protected void onResume() {
		// Every return to this page reloads from page 1, and this is also the first load, since
		// onCreate does not load.
		page = 1;
		loadRecords();
		super.onResume();
	}
}
