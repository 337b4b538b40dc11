/*
 * Lists every group the chat SDK knows in a ListView and, once a confirmation comes back with an
 * OK result, sends one group message describing a shared product or link. onCreate copies the
 * shared item's fields from the launching intent, reading product fields when type is "PRO" and a
 * share string otherwise, and onActivityResult later builds the message from those same fields.
 * The row click listener and the send callback are separate classes handed this activity.
 * toUsername must hold the target group id before the OK result arrives, or nothing is sent.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.example.huihui.chat.adapter.GroupListAdapter;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;
import com.example.huihui.util.ToastUtil;

import java.util.List;

public class SendGroupsActivity extends BaseActivity {


	/**
	 * Static handle to the live activity, set in onCreate and cleared in onDestroy so it never
	 * points at a destroyed instance.
	 */
	public static SendGroupsActivity instance;
	GroupListAdapter adapter;
	private InputMethodManager inputMethodManager;
	private ListView listView;
	protected List<EMGroup> groups;
	/**
	 * No method of this class assigns it. It is package-visible, and while it is null
	 * onActivityResult sends nothing.
	 */
	String toUsername;
	private String coverPhoto;
	private String title;
	private String type;
	private String merchantShopId;
	private String productId;
	private String fromDpId;
	private String shareString;


	void showToast(String message) {
		ToastUtil.show(this, message);
	}

	public void back(View view) {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// -1 is RESULT_OK; any other result skips sending and goes straight to the superclass.
		if(resultCode==-1){
			if(toUsername==null)
				return;
			
			String toUser=toUsername;

			// The conversation is looked up by the group id, so the message is stored in that
			// group's local history before it is sent.
			EMConversation conversation = EMChatManager.getInstance().getConversation(toUser);

			EMMessage  message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			  // Marks the message as group chat, so the id passed to setReceipt below is treated
			  // as a group.
			  message.setChatType(EMMessage.ChatType.GroupChat);
			message.setAttribute("coverphoto", coverPhoto);
			message.setAttribute("title", title);
			message.setAttribute("type", type);
			
			// Product shares carry their ids and a "[产品]" (product) body; every other type carries
			// the share string and a "[链接]" (link) body. This mirrors which extras onCreate read.
			if(type.equals("PRO")){
				message.setAttribute("m_productId", productId);
				message.setAttribute("merchatShopId", merchantShopId);
				message.setAttribute("m_FromDPId", fromDpId);
				TextMessageBody txtBody = new TextMessageBody("[产品]");
				message.addBody(txtBody);
			}else{
				message.setAttribute("shareString", shareString);
				TextMessageBody txtBody = new TextMessageBody("[链接]");
				message.addBody(txtBody);
			}
				message.setReceipt(toUser);
			conversation.addMessage(message);
			
		
			// The outcome of the send is reported through SendGroupsCallback, which is given this
			// activity.
			EMChatManager.getInstance().sendMessage(message,new SendGroupsCallback(this));
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle enhancedInstanceState) {
		super.onCreate(enhancedInstanceState);
		setContentView(R.layout.fragment_groups);
		initTitleBar();
		initBackButton();
		initHomeButton();
		instance = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		coverPhoto = getIntent().getStringExtra("coverphoto");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		// Only the fields for this type are read and the rest stay null. onActivityResult branches
		// on the same test, so it never uses them.
		if(type.equals("PRO")){
		merchantShopId = getIntent().getStringExtra("merchantShopId");
		productId = getIntent().getStringExtra("m_productId");
		fromDpId = getIntent().getStringExtra("m_FromDPId");
		}else{
			shareString = getIntent().getStringExtra("shareString");
		}

		groups = EMGroupManager.getInstance().getAllGroups();
		listView = (ListView) findViewById(R.id.list);
		adapter = new GroupListAdapter(this, (groups));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SendGroupsItemClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}


	@Override
	public void onResume() {
		super.onResume();
		// Fetches the groups again on every resume and installs a fresh adapter, so groups joined
		// or left meanwhile show up. At startup the list is therefore built once in onCreate and
		// again here.
		groups = EMGroupManager.getInstance().getAllGroups();
		adapter=new GroupListAdapter(this, (groups));
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

}
