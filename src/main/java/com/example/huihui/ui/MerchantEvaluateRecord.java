/*
 * Shows a merchant's evaluation records as a paged list with pull-to-refresh and
 * pull-to-load-more. Each load runs MerchantEvaluateListTask with the merchant ID and the current
 * page number. Refresh resets the page to 1, and load-more moves it forward one page.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MerchantEvaluateAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

public class MerchantEvaluateRecord extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {
	MerchantEvaluateAdapter recordAdapter;
	Activity activity = this;
	XListView recordListView;
	LinearLayout emptyLayout;
	/**
	 * One-based page number sent with each request; onRefresh resets it and onLoadMore advances
	 * it.
	 */
	int page = 1;
	private String merchantId;


	/**
	 * Tapping a record does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}


	/**
	 * Sends merchantId and page as strings, in that order, so the task gets the merchant and which
	 * page of records to fetch.
	 */
	private void loadRecords() {
		MerchantEvaluateListTask evaluateListTask = new MerchantEvaluateListTask(this, (byte) 0);
		evaluateListTask.execute(new String[] { merchantId,String.valueOf(page) });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.merchant_evaluate_record);
		initTitleBar();
		initBackButton();
		initHomeButton();
		merchantId=this.getIntent().getStringExtra("merchantId");
		emptyLayout = (LinearLayout) findViewById(R.id.layout_nomctEvaluate);
		recordListView = (XListView) findViewById(R.id.listView_record);

		recordListView.setPullLoadEnabled(true);
		recordListView.setPullRefreshEnabled(true);
		recordAdapter = new MerchantEvaluateAdapter(this);

		recordListView.setRefreshListener(this);
		recordListView.setAdapter(recordAdapter);
		// The list starts disabled while the first page loads.
		recordListView.setEnabled(false);
		recordListView.setOnItemClickListener(this);
		loadRecords();
	}

	@Override
	public final void onRefresh() {
		// The pull indicators are closed at once, before the reload runs, and the header time is
		// set to "just now".
		recordListView.finishRefresh();
		recordListView.finishLoadMore();
		recordListView.setHeaderTime("刚刚");
		page = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		recordListView.finishLoadMore();
		// The next page is asked for right away, whether or not the previous page has finished
		// loading.
		page += 1;
		loadRecords();
	}

}
