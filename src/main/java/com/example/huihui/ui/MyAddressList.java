/*
 * Shows the user's saved addresses and opens MyAddressAdd for adding or editing. onCreate sets up
 * the add button and the list, publishes the screen through a static instance field and starts
 * AddressListLoadTask; a pull-to-refresh runs that task again. Tapping a row sends the row's JSON
 * with infokey "1", so the form opens in edit mode.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.PublishAddressAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 我的地址管理页面
 * @ClassName: MyAddressList 
 */
public class MyAddressList extends BaseActivity implements OnItemClickListener, LoadListener {
	
	/**
	 * Cleared in onDestroy only while it still points at the screen being destroyed, so a newer
	 * screen's registration survives an older one's teardown.
	 */
	private static MyAddressList instance;
	/**发布活动地址列表数据适配器**/
	PublishAddressAdapter adapter;
	/**XListView控件**/
	XListView listView;
	LinearLayout emptyLayout;
	Activity activity = this;
	private Button addButton;
	
	/**
	 * Returns the instance set by onCreate, or null when none is alive. MyAddressAdd reads it.
	 */
	public static MyAddressList getInstance() {
        if(instance != null) return instance;
        else return null;
	}

	@Override
	public final void onRefresh() {
		
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		
		loadAddresses();
	}

	@Override
	public final void onLoadMore() {
		
		// No paging here: load-more is turned off on the list in onCreate, and this callback only
		// closes its indicator.
		listView.finishLoadMore();
	}
	
	public final void loadAddresses(){
		
		new AddressListLoadTask(this, (byte) 0).execute();
	}
	
	/**
	 * 当Activity第一次被创建时调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		instance = this;
		
		emptyLayout = (LinearLayout) findViewById(R.id.layout_noaddress);
		
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AddAddressClickListener(this));
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		adapter = new PublishAddressAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
		
		// The first load runs only from onCreate. Later reloads come from a refresh or a direct
		// call to loadAddresses, not from onResume.
		loadAddresses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter index is position minus one, so tapping list position 2 reads item 1.
		JSONObject obj = (JSONObject) adapter.getItem(position-1);
		
		BasicNameValuePair addressParam = new BasicNameValuePair("address", obj.toString());
		BasicNameValuePair param = new BasicNameValuePair("infokey", "1");
		ActivityLauncher.startWithParams(activity, MyAddressAdd.class, new NameValuePair[]{addressParam, param});
	}
	
	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (instance == this) instance = null;
		super.onDestroy();
	}

}
