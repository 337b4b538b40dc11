/*
 * Lists flight orders in a pull-to-refresh XListView, whose rows are loaded by
 * PlaneOrderListLoadTask using the current orderType. onCreate never loads anything itself:
 * loading is driven by the radio group's change listener and by pull-to-refresh. Tapping a row
 * opens ActivityPlaneOrderDetail and passes the row's JSON and orderType as the "order" and "type"
 * extras.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.huihui.adapter.PlaneOrderAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityPlaneOrderList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener
{
	Activity activity;
	static String logTag = "ActivityPlaneOrderList";
	XListView listView;
	String orderType;
	PlaneOrderAdapter adapter;
	TextView noTransactionText;
	private RadioGroup radioGroup;
	private RadioButton noPayRadio;
	
	/**
	 * Both indicators are closed before the task starts, so the spinner disappears at once instead
	 * of waiting for data.
	 */
	@Override
	public final void onRefresh() 
	{
		ActivityPlaneOrderList.this.listView.finishRefresh();
		ActivityPlaneOrderList.this.listView.finishLoadMore();
		ActivityPlaneOrderList.this.listView.setHeaderTime("刚刚");
		loadOrders();
	}
	
	/**
	 * Load-more is disabled in onCreate; this only closes the footer if it is ever triggered.
	 */
	@Override
	public final void onLoadMore()
	{
		ActivityPlaneOrderList.this.listView.finishLoadMore();
	}
	
	public final void loadOrders()
	{
		// orderType is a package-visible field that this class never assigns; the task receives
		// whatever value it holds at the time of the call.
		new PlaneOrderListLoadTask(this).execute(new String[] { orderType });
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.activity_plane_order_list);
		
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		adapter = new PlaneOrderAdapter(activity);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		noTransactionText = (TextView) findViewById(R.id.txt_notran);
		noPayRadio=(RadioButton)findViewById(R.id.radio_no_pay);
		radioGroup=(RadioGroup)findViewById(R.id.radioGroup_list);
		radioGroup.setOnCheckedChangeListener(new PlaneOrderListRadioListener(this));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// The adapter index is the list position minus one, so row position 1 maps to adapter item
		// 0.
		JSONObject orderObject=(JSONObject)adapter.getItem(position-1);
		
		BasicNameValuePair order = new BasicNameValuePair("order",orderObject.toString());
		BasicNameValuePair type=new BasicNameValuePair("type",orderType);
		ActivityLauncher.startWithParams(activity, ActivityPlaneOrderDetail.class, new NameValuePair[]{order,type});
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Checking the unpaid radio on each resume goes through the group listener set in
		// onCreate, but the RadioGroup fires that listener only when the checked button actually
		// changes.
		noPayRadio.setChecked(true);
	}
}
