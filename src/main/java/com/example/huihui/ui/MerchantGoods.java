/*
 * Shows a merchant's goods in a pull-to-refresh list and opens a detail screen for the tapped
 * item. onCreate reads the merchant id and infokey from the intent and makes this activity both
 * the refresh listener and the item-click listener. It then loads page 1. Refresh resets the page
 * to 1 and load-more increments it, and each runs MerchantGoodsListTask with the merchant id and
 * page number.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MerchantGoodsAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantGoods extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener{   
	
	XListView listView;
    LinearLayout emptyLayout;
    
    /**
     * 1-based page number sent with every load; onRefresh and onLoadMore both change it.
     */
    int page =1;
    private String merchantId;
    private String infokey;
    private String merchantShopId;
    Activity activity = this;
    MerchantGoodsAdapter adapter;
    private JSONObject selectedGoods;
    
    /**
     ** 加载商品信息数据.
     */
    private void loadGoods() {
    	new MerchantGoodsListTask(this, (byte) 0).execute(new String[] {merchantId, String.valueOf(page)});

    }
    
	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// Restarting at 1 makes a refresh fetch the first page again rather than the page after
		// the last one loaded.
		page =1;
		loadGoods();		
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page advances before loading, so the first load-more after onCreate asks for page 2.
		page+=1;
		loadGoods();		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_goods);
		initTitleBar();
		initBackButton();
		initHomeButton();
		
		//getter from last activity
		merchantId = getIntent().getStringExtra("merchantId");
		infokey = getIntent().getStringExtra("infokey");
		// The shop id is read only when infokey is "1"; otherwise it stays null and onItemClick
		// takes the shop from the tapped item.
		if(infokey.equals("1") )
			merchantShopId = getIntent().getStringExtra("merchantShopId");
		
		emptyLayout = (LinearLayout) findViewById(R.id.layout_nomctGoods);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new MerchantGoodsAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);	
		listView.setOnItemClickListener(this);		
		loadGoods();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		try {
			// Subtracting one maps list position 1 to adapter item 0, so the list's first row is
			// not a data item.
			selectedGoods = (JSONObject) adapter.getItem(position -1);
			// The detail screen always receives infokey "1" from here, whatever this screen
			// received.
			NameValuePair jointServiceKey = new BasicNameValuePair("infokey", "1");
			NameValuePair merchantGoodsId= new BasicNameValuePair("merchantGoodsId", selectedGoods.getString("ServiceID"));
			NameValuePair merchantShopIdValue;
			// With infokey "1" the shop id comes from the intent; otherwise it is the
			// MerchantShopID of the first entry in the item's MctList array.
			if(infokey.equals("1") )
				merchantShopIdValue = new BasicNameValuePair("merchantShopId", merchantShopId);	
			else 	merchantShopIdValue = new BasicNameValuePair("merchantShopId", selectedGoods.getJSONArray("MctList").getJSONObject(0).getString("MerchantShopID"));		
			
 
			ActivityLauncher.startWithParams(activity,
						MerchantGoodsDetail.class, new NameValuePair[] {jointServiceKey, merchantGoodsId, merchantShopIdValue });


		} catch (JSONException e) {
			// A missing key such as ServiceID lands here, and no detail screen is opened.
			e.printStackTrace();
		}
		
	}
}
