/*
 * Shows a merchant's customer service staff in a pull-to-refresh list and opens a chat with the
 * one tapped. The merchant and shop ids come from the launching intent. Every refresh or load-more
 * reruns ServiceListTask for the same merchant id. A tap reads the row's MemberId from the adapter
 * and starts MctChatActivity with it.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.huihui.adapter.CustomServiceAdapter;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomServiceList extends BaseActivity implements AdapterView.OnItemClickListener,LoadListener {

	 Activity activity = this;
	 LinearLayout noCustomLayout;
	 CustomServiceAdapter chatAdapter;
	 private String merchantId;
	 private String merchantShopId;
	 XListView listView;
	 
	 private void loadServiceList(){
		 new ServiceListTask(this).execute(merchantId);
	 }
	 
	 //最新
	 @Override
	 public final void onRefresh(){
		 // The pull indicators are closed at once rather than when the task ends, and then the
		 // whole list is requested again.
		 listView.finishRefresh();
		 listView.finishLoadMore();
		 listView.setHeaderTime("刚刚");
		 loadServiceList();
	 }
	 
	 //查看更多
	 @Override
	 public final void onLoadMore(){
		 // Load more fetches the same merchant list again, because no page number is passed to the
		 // task.
		 listView.finishLoadMore();
		 loadServiceList();
	 }
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_service_list);
		initTitleBar();
		initBackButton();
		initTitleBar();
		
		 merchantId = this.getIntent().getStringExtra("merchantId"); 
		 merchantShopId = this.getIntent().getStringExtra("merchantShopId");
		 noCustomLayout = (LinearLayout) findViewById(R.id.layout_nocustomList);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true); 
		listView.setPullRefreshEnabled(true);
		chatAdapter = new CustomServiceAdapter(CustomServiceList.this);
		listView.setRefreshListener(this);
		listView.setAdapter(chatAdapter);
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);
		loadServiceList();
	}
	
	    //客服列表跳转到聊天
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			
			try {
				// The list position is reduced by one before reading the adapter, so list position
				// 1 reads adapter item 0.
				JSONObject msg = (JSONObject) chatAdapter.getItem(position-1);
				String userId = msg.getString("MemberId");
				// A staff member whose MemberId equals the logged-in user name gets a toast
				// instead of a chat.
				if (userId.equals(HuihuiApplication.getInstance().getUsername())){
					Toast.makeText(activity, "不能和自己聊天", Toast.LENGTH_SHORT).show();
					
				}else{
					Intent intent = new Intent(activity, MctChatActivity.class);
					
					intent.putExtra("merchantShopId", merchantShopId);
					intent.putExtra("userId", userId);
					intent.putExtra("infokey","1");
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				}
			} catch (JSONException e) {
				// A row without a MemberId key shows the JSON error text as a toast.
				ToastUtil.show(activity, e.getMessage());
			}
		}
		 
	}
