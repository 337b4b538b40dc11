/*
 * Shows invite records in a pull-to-refresh list, fetching each page with an InviteRecordLoadTask
 * that receives the request URL and the page number. The XListView calls onRefresh and onLoadMore
 * through the LoadListener registered in onCreate. onRefresh resets pageIndex to 1, and onLoadMore
 * advances it before loading. requestUrl and pageIndex are package-visible fields read at each
 * load.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.huihui.adapter.InviteRecordAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

/**
 * @类说明:邀请好友记录类
 */
public class InviteRecordActivity extends BaseActivity implements LoadListener {

	Activity activity;
	static String logTag = "InviteRecordActivity";

	// XListView 刷新列表
	XListView listView;
	InviteRecordAdapter recordAdapter;
	LinearLayout noInviteLayout;
	// 记录类别 radioGroup
	private RadioGroup radioGroup;
	private RadioButton incomeRadio;
	private ImageButton inviteButton;
	private Button inviteRecordButton;

	String requestUrl = AppKeys.joinedKey;
	int pageIndex = 1;

	// 刷新数据
	@Override
	public final void onRefresh() {
		// The list's refresh and load-more indicators are closed at once rather than when the load
		// task completes.
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// Resetting the page makes a refresh fetch from the first page again.
		pageIndex = 1;
		loadRecords();
	}

	// 加载更多数据
	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		// Incremented before the load, so the task receives the next page: after the first page,
		// pageIndex goes from 1 to 2.
		pageIndex++;
		loadRecords();
	}

	public final void loadRecords() {
		InviteRecordLoadTask loadTask = new InviteRecordLoadTask(this);
		// The task receives two parameters: the URL first, then the page number as a string.
		loadTask.execute(new String[] { requestUrl, String.valueOf(pageIndex) });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.invite_records);

		initTitleBar();

		initBackButton();

		initHomeButton();
		// 刷新列表
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		recordAdapter = new InviteRecordAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(recordAdapter);
		// Together with the following line, this leaves pull-refresh on, pull-load off and the
		// list disabled after setup.
		listView.setEnabled(false);
		listView.setPullLoadEnabled(false);
		noInviteLayout = (LinearLayout) findViewById(R.id.layout_noinvite);
		// 记录类别 radioGroup
		incomeRadio = (RadioButton) findViewById(R.id.radio_income);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup_list);
		// Registered before setChecked below, so checking the income button fires this listener
		// during creation.
		radioGroup.setOnCheckedChangeListener(new InviteRecordCheckedListener(
				this));
		incomeRadio.setChecked(true);
		// 邀请按钮
		inviteButton = (ImageButton) findViewById(R.id.record_invite);
		inviteButton.setOnClickListener(new InviteRecordToInviteListener(this));
		inviteRecordButton = (Button) findViewById(R.id.btn_record_invite);
		inviteRecordButton
				.setOnClickListener(new InviteRecordToInviteButtonListener(this));
	}

}
