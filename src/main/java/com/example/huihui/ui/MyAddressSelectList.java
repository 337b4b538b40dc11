/*
 * Lets the user pick one address and returns it to the caller. The addressId extra is handed to
 * PublishAddressAdapter2. Addresses are fetched by AddressSelectLoadTask on every onResume and on
 * each pull-to-refresh. A tap puts the row's JSON under address, sets result code 101 and closes
 * the screen.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.PublishAddressAdapter2;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONObject;

/**
 * 选择地址页面
 * @ClassName: MyAddressSelectList 
 */
public class MyAddressSelectList extends BaseActivity implements OnItemClickListener, LoadListener {
	
	/**地址选择页面地址列表数据适配器**/
	PublishAddressAdapter2 adapter;
	/**XListView控件**/
	XListView listView;
	LinearLayout emptyLayout;
	private Button manageButton;
	private String addressId;
	Activity activity = this;
	
	private void loadAddresses(){
		
		new AddressSelectLoadTask(this, (byte) 0).execute();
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
		
		listView.finishLoadMore();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address_select_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		Intent intent = getIntent();
		addressId = intent.getStringExtra("addressId");
		
		emptyLayout = (LinearLayout) findViewById(R.id.layout_noaddress);
		
		manageButton = (Button) findViewById(R.id.btnManage);
		manageButton.setOnClickListener(new OpenAddressListClickListener(this));
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		// The adapter gets the address id the caller passed in, which is null when that extra is
		// absent.
		adapter = new PublishAddressAdapter2(this, addressId);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter index is position minus one, so tapping list position 1 returns item 0.
		JSONObject obj = (JSONObject) adapter.getItem(position-1);
		Intent intent = new Intent();
		intent.putExtra("address", obj.toString());
		// Result code 101 carries the chosen row as a JSON string under the address extra of the
		// returned Intent.
		setResult(101, intent);
		finish();
	}
	
	@Override
	protected void onResume() {

		// Loading here rather than in onCreate refreshes the list on the first show and again
		// every time the screen returns from another one.
		loadAddresses();
		super.onResume();
	}

}
