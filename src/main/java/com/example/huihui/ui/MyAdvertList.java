/*
 * Shows the user's adverts in a pull-to-refresh list and opens the publish screen, either empty
 * from the add button or filled with a tapped advert. The adverts are fetched by MyAdvertLoadTask
 * on every resume and on every pull-down refresh. MyAdvertAdapter supplies one JSONObject per row,
 * and that object is what a tap hands on.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MyAdvertAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyAdvertList extends BaseActivity implements AdapterView.OnItemClickListener,LoadListener{
	private Button addButton;
	XListView listView;
	MyAdvertAdapter adapter;
	Activity activity;
	LinearLayout noAdvertLayout;
	static String TAG="MyAdvertList";
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The layout must be set before any findViewById call, and the adapter and refresh
		// listener must be attached before onResume starts the first load.
		super.onCreate(savedInstanceState);
		activity=this;
		setContentView(R.layout.my_advert_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AdvertPublishClickListener(this));
		listView = (XListView) findViewById(R.id.listView_record);
		
		// 设置是否加载
		listView.setPullLoadEnabled(false);
		// 设置是否刷新
		listView.setPullRefreshEnabled(true);
		adapter = new MyAdvertAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		noAdvertLayout=(LinearLayout) findViewById(R.id.layout_noadvert);
	}
	
	@Override
	protected void onResume(){
		// Loading here rather than in onCreate means the list is fetched again each time the
		// screen comes back into view, for example after returning from the publish screen.
		loadAdverts();
		super.onResume();
	}

	private void loadAdverts() {
		new MyAdvertLoadTask(this, (byte) 0).execute();

	}

	/**
	 * 刷新
	 */
	@Override
	public final void onRefresh() {
		// The pull indicator is closed at once instead of waiting for the load task to finish.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		this.loadAdverts();
	}

	/**
	 * 加载更多
	 */
	@Override
	public final void onLoadMore() {
		// Pull-to-load is disabled in onCreate, so this only closes the footer and loads nothing.
		listView.finishLoadMore();
	
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
		
		// Position 0 of the XListView is not an adapter row, so one is subtracted to get the
		// adapter index.
		JSONObject con=(JSONObject) adapter.getItem(pos-1);
		// The whole row object is passed as a JSON string under "advert", together with infokey
		// "1".
		NameValuePair  pairInfokey=new BasicNameValuePair("infokey","1");
		NameValuePair  pairAdvert=new BasicNameValuePair("advert",con.toString());
		ActivityLauncher.startWithParams(activity, PublishAdvert.class, new NameValuePair[]{pairInfokey,pairAdvert});	
		
	}

}
