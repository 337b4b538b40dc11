/*
 * Shows the members of one membership card as a list, with a letter side bar for jumping through
 * it, and opens a member's detail on tap. onCreate reads the cardId extra, connects the side bar
 * to its overlay text and to SectionScrollListener, and starts MyCardMemberLoadTask once.
 * Pull-to-refresh is turned off, so onRefresh runs only if the list calls it; it then restarts the
 * same load. The static instance field points at the screen created last.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.huihui.adapter.MemberListAdapter2;
import com.example.huihui.sortlistview.CharacterParser;
import com.example.huihui.sortlistview.PinyinComparator;
import com.example.huihui.sortlistview.SideBar;
import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MyCardMember extends BaseActivity implements AdapterView.OnItemClickListener, LoadListener {

	Activity activity = this;
	private static MyCardMember instance = null;
	MemberListAdapter2 adapter;
	XListView listView;
	static String TAG = "MyCardMember";
	CharacterParser characterParser;

	PinyinComparator pinyinComparator;
	private TextView dialogText;
	List<SortModel> memberList = new ArrayList<SortModel>();
	String cardId;

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// The load takes one empty-string argument, the same as the first load in onCreate.
		String[] infoKeys = new String[1];
		infoKeys[0] = "";
		new MyCardMemberLoadTask(this, (byte) 0).execute(infoKeys);
	}


	@Override
	public final void onLoadMore() {
		// Load-more only closes the footer; no further pages are requested.
		listView.finishLoadMore();
	}

	private SideBar sideBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_member);
		initBackButton();
		initHomeButton();
		initTitleBar();
		instance = this;
		cardId = getIntent().getStringExtra("cardId");
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		sideBar.setOverlayView(dialogText);
		listView = (XListView) findViewById(R.id.listView);
		// Both pull gestures are off, so the whole member list comes from the load started at the
		// end of onCreate.
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(false);
		adapter = new MemberListAdapter2(this);
		listView.setAdapter(adapter);
		listView.setRefreshListener(this);
		listView.setOnItemClickListener(this);
		sideBar.setOnTouchingLetterChangedListener(new SectionScrollListener(this));
		String[] infoKeys = new String[1];
		infoKeys[0] = "";
		new MyCardMemberLoadTask(this, (byte) 0).execute(infoKeys);
	}

	String selectSeat;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 1 maps to adapter item 0, since list positions run one ahead. The member's id
		// and the selectSeat value go to the detail screen.
		SortModel item = (SortModel)adapter.getItem(position - 1);

		BasicNameValuePair param = new BasicNameValuePair("vipMemberId", item.getId());
		BasicNameValuePair param1 = new BasicNameValuePair("IsSelectSeat", selectSeat);
		ActivityLauncher.startWithParams(activity, VIPCardMemberDetailMain.class,
				new NameValuePair[]{param, param1});
	}


}
