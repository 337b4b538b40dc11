/*
 * Lists the members of an activity, with pull-to-refresh and load-more. The activity ID and type
 * come from the intent, and loadMembers sends them to MembersLoadTask. Tapping a member opens a
 * dialog to call, text or cancel, and MembersDialogClickListener receives the member's Account.
 * sendSms and dialPhone start the matching system intents.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.example.huihui.adapter.MemberListAdapter;
import com.example.huihui.widget.LoadListener;
import com.example.huihui.widget.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMembers extends BaseActivity implements LoadListener,
		AdapterView.OnItemClickListener {
	XListView listView;
	LinearLayout noMemberLayout;
	MemberListAdapter adapter;
	private String activityId, actType;
	Activity activity = this;
	int page = 1;

	/** 发短信 */
	static void sendSms(ActivityMembers members, String number) {
		// smsto: with ACTION_SENDTO opens a messaging app addressed to the number without sending
		// anything; the slide animation then applies to that transition.
		Uri uri = Uri.parse("smsto:" + number);
		members.startActivity(new Intent(Intent.ACTION_SENDTO, uri));
		members.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	private void loadMembers() {
		// actType must be non-null; the value Activity maps to type 0 and any other value to 1.
		String type = actType.equals("Activity") ? "0" : "1";
		new MembersLoadTask(this).execute(new String[] { activityId,type });
	}

	@Override
	public final void onRefresh() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setHeaderTime("刚刚");
		// Refresh and load-more both reload with the same activity ID and type; no page number is
		// sent.
		loadMembers();
	}
	/** 呼叫电话 */
	public final void dialPhone(String tel) {
		Uri uri = Uri.parse("tel:" + tel);
		// ACTION_CALL places the call directly instead of opening the dialer, which needs the
		// CALL_PHONE permission.
		Intent dialPhoneIntent = new Intent(Intent.ACTION_CALL, uri);
		activity.startActivity(dialPhoneIntent);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}

	@Override
	public final void onLoadMore() {
		listView.finishLoadMore();
		loadMembers();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		initTitleBar();
		initBackButton();
		initHomeButton();
		activityId = getIntent().getStringExtra("activityId");
		actType = getIntent().getStringExtra("actType");
		noMemberLayout = (LinearLayout) findViewById(R.id.layout_noactMember);
		listView = (XListView) findViewById(R.id.listView_record);
		listView.setPullLoadEnabled(true);
		listView.setPullRefreshEnabled(true);
		adapter = new MemberListAdapter(this);
		listView.setRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadMembers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		try {
			// The offset of 1 maps list position 1 to the first member.
			JSONObject member = (JSONObject) adapter.getItem(position - 1);
			String account = member.getString("Account");
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			String[] items = { "打电话", "发短信" , "取消" };
			// MembersDialogClickListener gets the chosen index from the dialog, along with the
			// member's Account.
			builder.setItems(items, new MembersDialogClickListener(this,account));
			builder.create().show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
