/*
 * Shows evaluation records for the activityId passed in the intent, page by page, in a
 * pull-to-refresh list. Each load starts EvaluateListTask with the id and the current page number
 * as strings. A refresh resets page to 1, and load-more increments it before loading.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.EvaluateAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

public class ActivityEvaluateRecord extends BaseActivity implements
		android.widget.AdapterView.OnItemClickListener, LoadListener {
	Activity activity = this;
	LinearLayout noEvaluateLayout;
	private String activityId;
	EvaluateAdapter recordAdapter;
	XListView listView;
	int page = 1;

	private void loadRecords() {
		new EvaluateListTask(this, (byte) 0).execute(new String[] { activityId, String.valueOf(page) });
	}

	@Override
	public final void onRefresh() {
		// Both indicators are closed at once, before the new request finishes, and the header time
		// reads "just now".
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadRecords();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page is advanced before the request, so after the first load page goes from 1 to 2
		// and the task asks for page 2.
		page++;
		loadRecords();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_evaluate_record);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		activityId = getIntent().getStringExtra("activityId");
		noEvaluateLayout = (LinearLayout) findViewById(R.id.layout_nomctEvaluate);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		recordAdapter = new EvaluateAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(recordAdapter);
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
		
		// The first load uses page 1, the field's starting value.
		loadRecords();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
