/*
 * Shows a list of merchants and opens MerchantDetailActivity with the tapped row's JSON. onCreate
 * sets up the list, two buttons and a radio group, then checks one radio button so the group's
 * listener handles the first selection. A refresh calls loadMerchants, which starts
 * MerchantListTask5 with merchantId. A static instance field is set in onCreate and cleared in
 * onDestroy, so other code can reach the live screen through getInstance.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huihui.adapter.MerchantListAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家报名页面
 * @ClassName: MerchantRecordActivity 
 */
public class MerchantRecordActivity extends BaseActivity implements OnItemClickListener, LoadListener {
	
	/**
	 * Holds the most recently created screen. onDestroy clears it only if it still points at the
	 * screen being destroyed, so an older screen's teardown cannot wipe a newer one's
	 * registration.
	 */
	private static MerchantRecordActivity instance = null; 
	static String TAG = "MerchantRecordActivity";
	private RadioGroup radioGroup;
	private RadioButton perfectionRadio;
	MerchantListAdapter recordAdapter;
	/**XListView控件**/
	XListView listView;
	public String merchantId;
	JSONArray records;
	Activity activity;
	private Button recordMerchantButton;
	private Button addButton;
	LinearLayout noMerchantLayout;
	
	/**
	 * Returns the instance last set by onCreate, or null if none exists or it has been destroyed
	 * in this process.
	 */
	public static MerchantRecordActivity getInstance() {
        if(instance != null) return instance;
        else return null;
	}

	@Override
	public final void onRefresh() {
		
		// Closes both indicators first and only then starts a fresh load, so the indicators do not
		// wait for the task.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		
		loadMerchants();
	}

	@Override
	public final void onLoadMore() {
		
		// There is no paging here, because one load brings the whole list. A load-more therefore
		// only closes its indicator.
		listView.finishLoadMore();
	}
	
	public final void loadMerchants(){
		
		new MerchantListTask5(this, (byte) 0).execute(merchantId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		activity = this;
		instance = this;
		
		noMerchantLayout = (LinearLayout) findViewById(R.id.layout_nomerchant);
		
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(false);
		recordAdapter = new MerchantListAdapter();
		listView.setRefreshListener(this);
		listView.setAdapter(recordAdapter);
		listView.setOnItemClickListener(this);
		
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AgreementClickListener(this));
		
		recordMerchantButton = (Button) findViewById(R.id.btn_record_merchant);
		recordMerchantButton.setOnClickListener(new BaseInfoClickListener(this));
		
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
		perfectionRadio = (RadioButton) findViewById(R.id.radio_perfection);
		radioGroup.setOnCheckedChangeListener(new StatusCheckedListener(this));
		
		// The button is checked after the listener is attached, so StatusCheckedListener runs for
		// the starting tab unless the layout had already checked it. Moving this above
		// setOnCheckedChangeListener would skip that call.
		perfectionRadio.setChecked(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The adapter index is position minus one: a tap at list position 3 reads adapter item 2.
		// The whole row goes on as its JSON string under the key merchant.
		JSONObject obj = (JSONObject) recordAdapter.getItem(position-1);
		
		BasicNameValuePair param = new BasicNameValuePair("merchant", obj.toString());
		
		ActivityLauncher.startWithParams(activity, MerchantDetailActivity.class, new NameValuePair[]{param});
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
