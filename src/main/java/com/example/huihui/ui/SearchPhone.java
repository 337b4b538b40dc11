/*
 * Shows the signed-in user's phone-contact friends in a list and lets them open a friend's details
 * or start a friend request. onCreate either reuses a JSON result cached in user prefs or starts
 * SearchPhoneContactsTask with the user id to fetch it again. The parsed array is kept in
 * searchResults, and the adapter is refreshed after it changes. The request path runs through
 * helper classes that receive this activity: the request-message dialog's listeners, and
 * SearchPhoneAddRunnable, which addContact starts on a new thread once its guards pass and a
 * progress dialog is up.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.config.AppKeys;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchPhone extends BaseActivity implements AdapterView.OnItemClickListener {

	static String TAG = "SearchPhone";
	
	String pendingName;
	SearchPhoneAdapter adapter;
	
	JSONArray searchResults;
	ListView resultList;
	
	ImUserDao chatStore;
	private String userId;
	private String cacheFlag;
	private String cachedResultsJson;
	private TextView txtTitle;
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		
		// The shared search_result layout's coloured title frame is hidden, and the title text is
		// set directly on txtTitle instead.
		FrameLayout frame=(FrameLayout) findViewById(R.id.titleColor);
		frame.setVisibility(View.GONE);
		txtTitle=(TextView) findViewById(R.id.txtTitle);
		txtTitle.setText("通讯录朋友");
		initBackButton();
		initHomeButton();
		
		chatStore = new ImUserDao(this);
		// userId is the only argument given to the fetch task, cacheFlag "1" forces a refetch, and
		// cachedResultsJson holds the last stored result.
		userId = UserInfoPrefs.getUserInfo(this, AppKeys.contactKey);
		cacheFlag = UserInfoPrefs.getUserInfo(this , AppKeys.contactCountKey);
		cachedResultsJson = UserInfoPrefs.getUserInfo(this , AppKeys.searchPhoneJsonKey);
		adapter = new SearchPhoneAdapter(this, this, (byte) 0);
		
		resultList = (ListView) findViewById(R.id.listView);
		resultList.setOnItemClickListener(this);
				
		// A missing or empty cache means fetch. A cache with flag "1" also means fetch. Otherwise
		// the cached JSON is parsed and shown with no network call.
		if(cachedResultsJson == null || cachedResultsJson.equals(""))
		{
			new SearchPhoneContactsTask(this, (byte) 0).execute(new String[] { userId });			
		}
		else {
			if(cacheFlag.equals("1"))
			{
				new SearchPhoneContactsTask(this, (byte) 0).execute(new String[] { userId });							
			}
			else {
				try {
					// In this branch the adapter is attached only after searchResults holds the
					// parsed array. If parsing fails, the trace is printed and the list is left
					// with no adapter.
					searchResults = new JSONArray(cachedResultsJson);
					resultList.setAdapter(adapter);	
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}					
			}
		}						
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Only rows whose Type is "1" or "2" open FriendDetail, passing OtmemId as friendId;
			// taps on any other type do nothing. A missing key throws JSONException, which is
			// caught and printed.
			JSONObject info = (JSONObject) adapter.getItem(position);
				
			if(info.getString("Type").equals("1") || info.getString("Type").equals("2") )
			{
				ActivityLauncher.startWithParams(activity,FriendDetail.class,
						new NameValuePair[]{new BasicNameValuePair("friendId",info.getString("OtmemId")
					)});
			}			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void addContact(final String name, String msg){

		// Two guards return before any dialog or thread is created. Each shows the chat
		// AlertDialog activity with a message: one when the name is the current user, one when the
		// name is already a key in the app's contact list.
		if(HuihuiApplication.getInstance().getUsername().equals(name)){
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "不能添加自己"));
			return;
		}

		if(HuihuiApplication.getInstance().getContactList().containsKey(name)){
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "此用户已是你的好友"));
			return;
		}

		// Built on the parent activity's context from getParent(), as the request-message dialog
		// is too. It is shown before the worker thread starts and cannot be dismissed by touching
		// outside it.
		progressDialog = new ProgressDialog(activity.getParent());
		progressDialog.setMessage("正在发送请求...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		new Thread(new SearchPhoneAddRunnable(this, name, msg)).start();
	}
	
	ProgressDialog progressDialog;
	
	String pendingRemark;
	/**
	 * Alias for this, used as the launch context and as the source of getParent() for dialogs.
	 */
	Activity activity = this;
	
	public final void showRequestMessageDialog(final String name)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.getParent());
		// The confirm listener is handed the EditText itself rather than a copy of its text, so
		// the text is read whenever that listener runs.
		final EditText input = new EditText(activity.getParent());
			
		builder.setTitle("请输入请求消息");
		builder.setView(input);
		builder.setPositiveButton("确认", new SearchPhoneAddListener(this, name, input));
		builder.setNegativeButton("取消", new SearchPhoneDismissListener(this));			
			
		builder.create().show();		
	}
	
}
