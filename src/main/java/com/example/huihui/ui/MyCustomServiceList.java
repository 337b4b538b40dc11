/*
 * Lists the merchant's customer-service members in an XListView with pull to refresh only.
 * AdListLoadTask fills the adapter on each onResume and each pull refresh, so the list reflects
 * adds and deletes made on MyCustomServiceAdd. Tapping a row opens that screen in edit mode with
 * the member passed as text. The add button opens it in add mode through ServiceAddOpenListener.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.CustomServiceAdapter2;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCustomServiceList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {
	static String TAG = "MyCustomServiceList";
	Activity activity;

	XListView listView;
	CustomServiceAdapter2 adapter;

	LinearLayout noServiceLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = this;
		this.setContentView(R.layout.activity_custom_service_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new ServiceAddOpenListener(this));
		listView = (XListView) this.findViewById(R.id.listView);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		adapter = new CustomServiceAdapter2(activity);
		// onCreate starts no load itself; onResume and onRefresh load the list.
		listView.setRefreshListener(MyCustomServiceList.this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(MyCustomServiceList.this);
		noServiceLayout = (LinearLayout)this.findViewById(R.id.layout_noservice);
	}
	@Override
	public final void onRefresh() {
		// The refresh and load indicators are closed right away, and the reload then runs in the
		// background.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// Called with no arguments; the task itself decides what to request.
		new AdListLoadTask(this).execute(new String[] {});
		
	}

	@Override
	public final void onLoadMore() {//仅加载一页数据
		// Pull-load is turned off in onCreate, so this only closes the indicator.
		listView.finishLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list reports position 1 for adapter item 0, so the offset maps a tap on the first
		// member to getItem(0).
		Object service = adapter.getItem(position - 1);//这里-1
		// infokey "1" opens MyCustomServiceAdd in edit mode, with the tapped member under "service".
		BasicNameValuePair infoKeyPair = new BasicNameValuePair("infokey", "1");
		// MyCustomServiceAdd parses this text with new JSONObject, so the item's string form must
		// be JSON object text.
		BasicNameValuePair servicePair = new BasicNameValuePair("service", String.valueOf(service));
		ActivityLauncher.startWithParams(activity, MyCustomServiceAdd.class, new NameValuePair[] {infoKeyPair, servicePair});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded each time the screen comes back, e.g. after a member was added or deleted.
		new AdListLoadTask(this).execute(new String[] {});
	}

	private Button addButton;
	
	
}
