/*
 * Lists the members who gave a like, parsed from a JSON array passed as the "members" string
 * extra. The adapter receives this activity; tapping a row opens OtherDynamic with that row's
 * "MemberID" as the "memberId" parameter.
 */
package com.example.huihui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PraiseMembers extends BaseActivity implements OnItemClickListener {

	private static String TAG = "PraiseMembers";
	
	private ListView listView;
	private TextView titleView;

	private PraiseMembersAdapter adapter;

	JSONArray members;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_question);

		this.initTitleBar();
		this.initBackButton();
		this.initHomeButton();

		titleView = (TextView) findViewById(R.id.txtTitle);
		titleView.setText("赞");

		String membersString = this.getIntent().getStringExtra("members");
		// If the extra is missing or malformed, the exception is logged and members stays null
		// while the adapter is still created.
		try {
			members = new JSONArray(membersString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The adapter gets this activity twice, as context and as owner, plus a byte argument.
		adapter = new PraiseMembersAdapter(this,this, (byte) 0);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {

		try {
			// The row is cast to JSONObject; a row without "MemberID" is logged and no screen
			// opens.
			ActivityLauncher.startWithParams(this, OtherDynamic.class,
					new NameValuePair[] { new BasicNameValuePair("memberId", ((JSONObject)adapter.getItem(position)).getString("MemberID")) });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
