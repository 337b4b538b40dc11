/*
 * Paged list of zixun items with both pull-to-refresh and pull-to-load enabled. pageIndex is reset
 * to 1 by onResume and onRefresh and incremented by onLoadMore. Each change starts
 * ZixunInfoLoadTask with the page number as a string. Tapping a row serialises the whole row's
 * JSON into the zixun extra for ZixunDetailActivity.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.ZixunAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ZixunActivity extends BaseActivity implements
AdapterView.OnItemClickListener, LoadListener {
	static String TAG = ZixunActivity.class.getSimpleName();
	
	XListView listView;

	ZixunAdapter adapter;

	LinearLayout noZixunLayout;

	Activity activity;

	int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.zixun_records);

		initTitleBar();
		initBackButton();
		initHomeButton();
		
		// Bound before the list so the load task can show or hide it.
		noZixunLayout = (LinearLayout) findViewById(R.id.layout_nozixun);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new ZixunAdapter();
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 1;
		// Each return to the screen reloads from page 1.
		loadZixun();
	}

	private void loadZixun() {
		ZixunInfoLoadTask task = new ZixunInfoLoadTask(this, (byte) 0);
		task.execute(new String[] { String.valueOf(pageIndex) });
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadZixun();
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The increment happens before the request, so the first load-more after a reset fetches
		// page 2.
		pageIndex++;
		loadZixun();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted by one, so list row 1 maps to adapter item 0.
		JSONObject obj = (JSONObject) adapter.getItem(position - 1);
		NameValuePair param = new BasicNameValuePair(
			"zixun", obj.toString());
		ActivityLauncher.startWithParams(activity,
				ZixunDetailActivity.class, param);		
	}
}
