/*
 * Shows the paged consumption records of one card record, whose id arrives as the "recordId"
 * intent extra. The page field is shared state: resume and refresh reset it to 1, load-more
 * increments it, and each change is followed by a CardConsumeRecordTask request for that page.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MyCardConsumeAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

/**
 * 我的消费记录
 */
public class MyCardConsumeList extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {
	LinearLayout noConsumeLayout;
	Activity activity = this;
	MyCardConsumeAdapter adapter;
	XListView listView;

	/**
	 * The 1-based page number sent with each request.
	 */
	int page = 1;
	

	private String recordId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
	

		// This stays null if the extra is absent and is passed to the task as it stands.
		recordId = this.getIntent().getStringExtra("recordId");
		noConsumeLayout = (LinearLayout) findViewById(R.id.layout_noconsume);

		listView = (XListView) findViewById(R.id.listView_record);

		// 设置是否加载
		listView.setPullLoadEnabled(true);
		// 设置是否刷新
		listView.setPullRefreshEnabled(true);
		adapter = new MyCardConsumeAdapter(this);
		 
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		// The list is created disabled.
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		// On resume the list is requested again from page 1.
		page = 1;
		loadConsumes();
		super.onResume();
	}

	private void loadConsumes() {
		// The task receives the page as a string first and the record id second.
		new CardConsumeRecordTask(this).execute(new String[] { String.valueOf(page), recordId });

	}

	/**
	 * 刷新
	 */
	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// A refresh always starts again from the first page.
		page = 1;
		this.loadConsumes();
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// The footer is closed immediately, then the next page is requested: with page at 1, this
		// asks for page 2.
		listView.finishLoadMore();
		page++;
		this.loadConsumes();
	}

	/**
	 * Tapping a record has no effect.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
	}


}
