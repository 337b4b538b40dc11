/*
 * Shows the user's own membership cards as a pull-to-refresh, paged list and opens a card's detail
 * screen on tap. Every load goes through loadCards, which starts CardListLoadTask with the current
 * page number. onRefresh and onResume reset page to 1, while onLoadMore advances it. onCreate
 * builds the adapter and list view, and a tap reads the tapped card's JSON back out of the
 * adapter.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MyCardAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的会员卡
 *
 */
public class MyCardList extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

	Activity activity = this;
	private ImageButton addButton;
	LinearLayout layoutNoCard;
	MyCardAdapter adapter;
	XListView listView;
	/**
	 * Page requested by the next load, starting at 1. For example, two onLoadMore calls after a
	 * refresh send "2" and then "3".
	 */
	int page = 1;

	private void loadCards(){
		// The task receives the page as its only argument, converted to a string.
		String[] infoKeys = new String[1];
		infoKeys[0] = String.valueOf(page);
		new CardListLoadTask(this).execute(infoKeys);
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		page = 1;
		loadCards();
	}


	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		page++;
		loadCards();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		layoutNoCard = (LinearLayout)findViewById(R.id.layout_nocard);
		addButton = (ImageButton) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new CardSelectClickListener(this));

		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new MyCardAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		// The list starts disabled, and nothing in this class enables it again.
		listView.setEnabled(false);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // List positions run one ahead of adapter indexes, so position 1 reads adapter item 0.
        JSONObject item = (JSONObject)adapter.getItem(position - 1);
        try {
			// If a card has no logoMidUrl, the JSONException is only logged, and the detail screen
			// still opens with the card's full JSON.
			UserInfoPrefs.saveUserInfo(this, AppKeys.cardLogoKey, item.getString("logoMidUrl"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        BasicNameValuePair param = new BasicNameValuePair("card", item.toString());
        ActivityLauncher.startWithParams(activity, MyCardDetail.class, new NameValuePair[]{param});
	}

	@Override
	protected void onResume() {
		// Every return to this screen reloads from page 1. The first load also happens here, since
		// onCreate loads nothing.
		page = 1;
		loadCards();		
		super.onResume();
	}

}
