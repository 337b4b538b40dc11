/*
 * Lists the membership cards the merchant has published and opens one for editing. Each load runs
 * MyCardPublishLoadTask with no arguments, from onResume and from pull-to-refresh. Load-more only
 * closes its footer, so there is no paging. Tapping a card passes its JSON under "card", together
 * with infokey "1", to PublishVIPCard.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.huihui.adapter.PublishCardAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 管理会员卡
 *
 */
public class MyCardPublishList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

	Activity activity = this;
	private Button addButton;
	LinearLayout layoutNoCard;
	PublishCardAdapter adapter;
	XListView listView;

	private void loadPublishList(){

		// The task gets no arguments, so refresh and resume start it in exactly the same way.
		new MyCardPublishLoadTask(this, (byte) 0).execute();
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		loadPublishList();
	}


	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_vip_card_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		layoutNoCard = (LinearLayout)findViewById(R.id.layout_nocard);
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new PublishVipCardClickListener(this));

		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new PublishCardAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		// The list starts disabled, and nothing in this class enables it.
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // List positions run one ahead of adapter indexes, so position 1 reads adapter item 0.
        JSONObject item = (JSONObject)adapter.getItem(position - 1);
        BasicNameValuePair param = new BasicNameValuePair("card", item.toString());
        BasicNameValuePair param2 = new BasicNameValuePair("infokey", "1");
        ActivityLauncher.startWithParams(activity, PublishVIPCard.class, new NameValuePair[]{param, param2});
	}

	@Override
	protected void onResume() {
		// Loading on resume covers the first display, since onCreate starts no load. It also
		// reloads the list whenever the user returns from another screen.
		loadPublishList();		
		super.onResume();
	}

}
