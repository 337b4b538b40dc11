/*
 * Shows contacts and joined groups that have at least one message, sorted with
 * ConversationTimeComparator2, in a searchable list. Contacts come from the application's contact
 * map, which onCreate reads before its first call to loadContacts. onCreate builds a first
 * adapter, and onResume builds a new one with the row layout and reapplies the search text
 * whenever loaded is false. A long press opens a delete menu. Deleting removes the conversation
 * from the chat manager, the invitation record and the adapter, then updates the main screen's
 * unread count.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.application.HuihuiApplication;
import com.example.huihui.chat.adapter.ChatHistoryAdapter2;
import com.example.huihui.chat.db.ConversationDao;
import com.example.huihui.chat.domain.User;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatHistoryActivity extends BaseActivity {
	Activity activity = this;
	InputMethodManager inputMethodManager;
	private ListView listView;
	public TextView connectErrorMsg;
	public RelativeLayout errorItemLayout;
	EditText queryEditText;
	ImageButton clearButton;
	private Map<String, User> users;
	ChatHistoryAdapter2 adapter;
	private boolean loaded;

	/**
	 * Users are added first and groups after, but the final sort decides the order shown; users
	 * must already be set, which onCreate does before calling this.
	 */
	private List<EMContact> loadContacts(){
		List<EMContact> contactList = new ArrayList<EMContact>();
		for(User user : users.values()){
			if(EMChatManager.getInstance().getConversation(user.getUsername()).getMsgCount() > 0)
				contactList.add(user);
		}
		for(EMGroup group : EMGroupManager.getInstance().getAllGroups()){
			if(EMChatManager.getInstance().getConversation(group.getGroupId()).getMsgCount() > 0)
				contactList.add(group);
		}
		Collections.sort(contactList, new ConversationTimeComparator2(this));
	    return contactList;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!loaded) {
			adapter = new ChatHistoryAdapter2(activity,
					R.layout.row_chat_history, loadContacts());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			adapter.getFilter().filter(queryEditText.getText());
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete_message:
			// The position comes from the context-menu info of the long-pressed row, and the item
			// is looked up through the adapter at that position.
			EMContact tobeDeleteUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			boolean isGroup = tobeDeleteUser instanceof EMGroup;
			// Tells the chat manager whether the item is a group, along with its name.
			EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername(), isGroup);
			new ConversationDao(activity).removeInvitation(tobeDeleteUser.getUsername());
			adapter.remove(tobeDeleteUser);
			adapter.notifyDataSetChanged();
			// Called only after all three removals above; MainActivity.getInstance must return a
			// live screen here, since its result is used directly.
			MainActivity.getInstance().updateUnreadMessageCount();
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreateContextMenu(android.view.ContextMenu menu, View v,
			android.view.ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Every long-pressed row gets the same delete menu, which onContextItemSelected handles.
		activity.getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversation_history);
		initTitleBar();
		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		errorItemLayout = (RelativeLayout) findViewById(R.id.rl_error_item);
		connectErrorMsg = (TextView) errorItemLayout.findViewById(R.id.tv_connect_errormsg);
		HuihuiApplication.getInstance();
		users = HuihuiApplication.getContactList();
		listView = (ListView) findViewById(R.id.list);
		// Built here with 1 as the layout argument; onResume replaces it with an adapter that uses
		// R.layout.row_chat_history.
		adapter = new ChatHistoryAdapter2(activity,
				1, loadContacts());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		registerForContextMenu(listView);
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		queryEditText = (EditText) findViewById(R.id.query);
		clearButton = (ImageButton) findViewById(R.id.search_clear);
		queryEditText.addTextChangedListener(new SearchTextWatcher(this));
		// 设置搜索清除按钮
		clearButton.setOnClickListener(new ClearTextClickListener(this));
	}

}
