/*
 * Lists search results handed over by the calling screen and lets the user open a friend's details
 * or send a friend request. The results arrive as a JSON array in the "attention" intent extra and
 * are parsed once in onCreate; the "content" extra is also read. The request path matches the
 * phone-contact list screen, with two differences: its dialogs are built on this activity instead
 * of a parent, and the work runs in SearchResultAddRunnable on a new thread.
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
import android.widget.ListView;

import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult extends BaseActivity implements AdapterView.OnItemClickListener {

	JSONArray results;
	String pendingName;
	private SearchResultAdapter adapter;	
	ProgressDialog progressDialog;
	
	private ListView resultList;
	
	private String content;
	private String attentionJson;
	
	ImUserDao chatStore;
	
	static String TAG = "SearchResult";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		initTitleBar();
		initBackButton();
		initHomeButton();
		chatStore = new ImUserDao(this);
		
		Intent intent = getIntent();
		attentionJson = intent.getStringExtra("attention");
		content = intent.getStringExtra("content");
		// If "attention" is missing or not a JSON array, the exception is printed and results
		// stays null. The adapter is attached regardless.
		try {
			results = new JSONArray(attentionJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		adapter = new SearchResultAdapter(this, this, (byte) 0);
		
		resultList = (ListView) findViewById(R.id.listView);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			JSONObject info = (JSONObject) adapter.getItem(position);
				
			// Only Type "2" opens FriendDetail here, with OtmemId as friendId; other types ignore
			// the tap.
			if(info.getString("Type").equals("2") )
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

		// Asking to add yourself, or a name already present in the app's contact list, shows the
		// chat AlertDialog activity and returns before any dialog or thread.
		if(HuihuiApplication.getInstance().getUsername().equals(name)){
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "不能添加自己"));
			return;
		}

		if(HuihuiApplication.getInstance().getContactList().containsKey(name)){
			startActivity(new Intent(this, com.example.huihui.chat.activity.AlertDialog.class).putExtra("msg", "此用户已是你的好友"));
			return;
		}

		// The progress dialog uses this activity as its context and cannot be dismissed by an
		// outside touch.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在发送请求...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		new Thread(new SearchResultAddRunnable(this, name, msg)).start();
	}
	
	String pendingRemark;

	Activity activity = this;
	
	public final void showRequestMessageDialog(final String name)
	{
		// Both the builder and the input box use this activity directly. The confirm listener gets
		// the target name and the input view itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
			
		builder.setTitle("请输入请求消息");
		builder.setView(input);
		builder.setPositiveButton("确认", new SearchResultAddListener(this, name, input));
		builder.setNegativeButton("取消", new SearchResultDismissListener(this));			
			
		builder.create().show();		
	}
}
