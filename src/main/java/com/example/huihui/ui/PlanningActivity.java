/*
 * Lists either merchant activities or member gatherings, chosen by the "infokey" extra: "0"
 * selects type "0" and any other value type "1", which also sets the title and the join button
 * image. Pages are fetched by PlanningListTask with the type and page index. Pull-to-refresh
 * reloads page 1, and a tap opens PlanningActivityDetail for that row.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.adapter.PlanningActivityAdapter;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanningActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, LoadListener {
	static String TAG = "PlanningFragment";
	Activity activity = this;
	/**
	 * Type code sent with each page request: "0" for merchant activities, "1" for member
	 * gatherings.
	 */
	String actType = "0";
	JSONArray dataList;
	
	String infoKey;
	PlanningActivityAdapter adapter;
	XListView listView;
	LinearLayout noActivityLayout;
	TextView emptyText;
	private TextView titleText;
	private Button joinButton, recommendButton;
	/**
	 * One-based page number; it is reset to 1 on create and on refresh and raised by one on each
	 * load-more.
	 */
	int pageIndex = 1;
	/**
	 * When true, load-more shows a wait tip and loads through ActivityListLoader instead of
	 * calling loadData.
	 */
	Boolean loading = false;
	boolean isLastPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planning_activity);
		initTitleBar();
		initHomeButton();
		initBackButton();
		infoKey = getIntent().getStringExtra("infokey");

		listView = (XListView) findViewById(R.id.listView_record);
		// Pull-up loading starts disabled, while pull-down refresh calls onRefresh on this
		// activity.
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(true);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		noActivityLayout = (LinearLayout) findViewById(R.id.layout_noactivity);
		emptyText = (TextView) findViewById(R.id.txtNo);
		titleText = (TextView) findViewById(R.id.txtTitle);
		joinButton = (Button) findViewById(R.id.btnjoin);
		joinButton.setOnClickListener(new OpenMyPageClickListener(this));
		recommendButton = (Button) findViewById(R.id.btnRecome);
		recommendButton.setOnClickListener(new InviteClickListener(this));
		if (infoKey.equals("0")) {
			actType = "0";
			titleText.setText("商户活动");
			adapter = new PlanningActivityAdapter(activity, actType);
			listView.setAdapter(adapter);
			joinButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.merchant_btn_cehua));
			pageIndex = 1;
			loadData();

		} else {
			actType = "1";
			titleText.setText("会员聚会");
			adapter = new PlanningActivityAdapter(activity, actType);
			listView.setAdapter(adapter);
			joinButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.merchant_btn_faqi));
			pageIndex = 1;
			loadData();

		}

	}

	/**
	 * Each call starts a new task for the current type and page; for example, page 2 of member
	 * gatherings sends {"1", "2"}.
	 */
	private void loadData() {
		String[] params = { actType, String.valueOf(pageIndex) };
		new PlanningListTask(this).execute(params);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		try {
			// The detail screen gets "Activity" for merchant activities and "Juhui" otherwise,
			// matching the infokey test in onCreate.
			String type = infoKey.equals("0") ? "Activity" : "Juhui";
			// Position is shifted by one, so the row at position 1 is item 0 of the adapter.
			JSONObject json = (JSONObject) adapter.getItem(position - 1);
			NameValuePair pair = new BasicNameValuePair("activityId",
					json.getString("ActivityID"));
			NameValuePair pair1 = new BasicNameValuePair("actType", type);
			ActivityLauncher.startWithParams(activity,
					PlanningActivityDetail.class, new NameValuePair[] { pair, pair1 });
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public final void onRefresh() {
		// The indicators are closed and the header time is set to "刚刚" before the reload starts,
		// not when it finishes.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		pageIndex = 1;
		loadData();

	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// The page number is raised before loading, so the first load-more asks for page 2 on
		// either branch.
		pageIndex++;
		if (!loading) {
			loadData();
		} else {
			DialogHelper.show2(activity, activity
					.getString(R.string.message_title_tip), activity
					.getString(R.string.message_wait_load_data));
			String[] params={actType,String.valueOf(pageIndex)};
			new ActivityListLoader(this, (byte) 0).execute(params);
		}
		
	}
}
