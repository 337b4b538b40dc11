/*
 * Lists a merchant's shops in one of three modes, chosen by the infokey extra. Mode "1" pages
 * shops in through MerchantShopTask, using merchantId and pageIndex, with refresh and load-more
 * turned on. Mode "2" reads a JSON array from the shops extra, and any other value reads one from
 * shopList; both of these are shown at once with pulling turned off. callPhone asks for
 * confirmation before it hands the number to CallClickListener2.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MerchantShopAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商家商铺页面
 * @ClassName: MerchantShop 
 * 
 */
public class MerchantShop extends BaseActivity implements OnItemClickListener, LoadListener {
	
	/**
	 * 商家商铺列表数据适配器
	 **/ 
	MerchantShopAdapter adapter;
	/**
	 * XListView控件
	 **/
	XListView listView;
	
	LinearLayout noShopLayout;
	private String merchantId;
	/**
	 * One-based page number sent to MerchantShopTask. onRefresh resets it to 1, and each
	 * onLoadMore raises it by one.
	 */
	int pageIndex = 1;
	Activity activity = this;
	private JSONArray shopsArray;
	private String shopsJson;
	private String infoKey;
	private JSONArray shopListArray;

	/**
	 * 加载商家商铺列表
	 * @return void
	 */  
	private void loadShops(){
		
		new MerchantShopTask(this, (byte) 0).execute(new String[] { merchantId, String.valueOf(pageIndex) });
	}
	
	@Override
	public final void onRefresh() {
		
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		
		// Only mode "1" loads from the network. In the other modes the list came whole from the
		// Intent, so a refresh just closes the indicators.
		if(infoKey.equals("1"))
			loadShops();
	}
	
	/**
	 * 拨打电话
	 * @return void
	 */  
	public final void callPhone(String phoneString){
		
		// This method dials nothing itself. The positive button passes the number to
		// CallClickListener2, and the negative button goes to CancelDialogClickListener2.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("您确定要拨打电话？");
        
        builder.setTitle("提示");

        //添加AlertDialog.Builder对象的setPositiveButton()方法
        builder.setPositiveButton("确认",new CallClickListener2(MerchantShop.this, phoneString));

        builder.setNegativeButton("取消", new CancelDialogClickListener2(MerchantShop.this));

        builder.create().show();
	}

	@Override
	public final void onLoadMore() {
		
		listView.finishLoadMore();
		// The page is raised before the load, so the first load-more after onCreate asks for page
		// 2.
		pageIndex ++;
		
		if(infoKey.equals("1"))
			loadShops();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_shop);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		Intent intent = getIntent();
		infoKey = intent.getStringExtra("infokey");
		
		// Mode "1" keeps only the merchant id here; the shop rows arrive later from the task.
		if(infoKey.equals("1"))
			merchantId = intent.getStringExtra("merchantId");
		else if (infoKey.equals("2")) {
			
			shopsJson = intent.getStringExtra("shops");
			
			try {
				// If parsing fails, the trace is printed and shopsArray stays null, and that null
				// is what setItems receives below.
				shopsArray = new JSONArray(shopsJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			
			String shopList = intent.getStringExtra("shopList");
			
			try {
				shopListArray = new JSONArray(shopList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		noShopLayout = (LinearLayout) findViewById(R.id.layout_nomctShop);
		
		listView = (XListView) findViewById(R.id.listView_record);
		
		// The adapter gets the mode number (1, 2 or 3) as its second argument. Only mode 1 starts
		// a load; the other modes fill the adapter straight from the parsed array.
		if(infoKey.equals("1")){
			listView.setPullLoadEnabled(true);
			listView.setPullRefreshEnabled(true);
			adapter = new MerchantShopAdapter(MerchantShop.this, 1);
			listView.setRefreshListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			loadShops();
		}else if (infoKey.equals("2")){
			
			listView.setPullLoadEnabled(false);
			listView.setPullRefreshEnabled(false);
			adapter = new MerchantShopAdapter(MerchantShop.this, 2);
			listView.setRefreshListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			adapter.setItems(shopsArray);
		}else {
			
			listView.setPullLoadEnabled(false);
			listView.setPullRefreshEnabled(false);
			adapter = new MerchantShopAdapter(MerchantShop.this, 3);
			listView.setRefreshListener(this);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			adapter.setItems(shopListArray);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		
	}

}
