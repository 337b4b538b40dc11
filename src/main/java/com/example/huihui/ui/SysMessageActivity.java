/*
 * Shows system messages in a pull-to-refresh XListView backed by SysMsgAdapter, loaded page by
 * page through SysMessageLoadTask. onRefresh resets the page to 1, onLoadMore advances it, and
 * onResume reloads from page 1. Taps on rows do nothing.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.SysMsgAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

public class SysMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

	Activity activity;
	XListView listView;
	SysMsgAdapter adapter;
	LinearLayout noSysLayout;
	static String TAG = "ZixunActivity";
	int page = 1;

	private void loadMessages() {
		// The current page goes to the task as a string; the byte argument is always 0 here.
		new SysMessageLoadTask(this, (byte) 0).execute(new String[] { String.valueOf(page) });
	}

	@Override
	public final void onRefresh() {
		// Both spinners are closed before the reload starts, not when its result arrives.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadMessages();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// Each load-more asks for the next page, e.g. page 2 after a refresh, with no upper limit
		// checked here.
		page++;
		loadMessages();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.sys_records);

		initTitleBar();
		initBackButton();
		initHomeButton();

		noSysLayout = (LinearLayout) findViewById(R.id.layout_nosys);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);

		adapter = new SysMsgAdapter();
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate never loads, so the first load happens here. page is reset, so resuming
		// reloads from page 1.
		page = 1;
		loadMessages();
	}
}
