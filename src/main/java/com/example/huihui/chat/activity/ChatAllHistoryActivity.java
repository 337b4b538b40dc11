/*
 * Lists the chat conversations that hold at least one message, sorted with
 * ConversationTimeComparator, and rebuilds that list each time the screen resumes. A conversation
 * whose user name matches a joined group's id is treated as a group chat. For every other peer,
 * the local contact store is checked, and any peer without a stored name goes into a comma-joined
 * list. If that list is empty, the adapter is built at once; otherwise the list is passed to
 * LoadUserInfoTask and the adapter is not rebuilt here. onCreate sets up the list view, contact
 * store and conversations list that refreshConversations reuses, so it must run first.
 */
package com.example.huihui.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.chat.adapter.ChatHistoryAdapter;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.MainActivity;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 聊天记录页面
 * 
 */
public class ChatAllHistoryActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, TextWatcher {
    Activity activity = this;
    /**
     * Set in onCreate and never cleared in this class, so it holds the most recently created
     * screen, or null before any onCreate.
     */
    private static ChatAllHistoryActivity instance = null;
	ListView listView;
	ChatHistoryAdapter adapter;
	ImUserDao contactManager;
	public TextView connectErrorMsg;
	public RelativeLayout errorItemLayout;
	List<EMGroup> groups;
	private List<EMConversation> nonGroupConversations;
	List<EMConversation> conversations;
	MainActivity mainActivity;
	private ImageButton addButton;
	private MoreActionsPopup popupWindow;
	HistoryPopupWindow pendingTask;
	
	static String TAG = "ChatAllHistoryActivity";
	
	/**
	 * Returns the stored instance; both branches give the same value.
	 */
	public static ChatAllHistoryActivity getInstance() {
        if(instance == null) {
            return null;
        }
        return instance;
    }
	
	/**
	 * Conversations with zero messages are skipped, so an empty conversation never appears in the
	 * list; each call returns a new list.
	 */
	private List<EMConversation> loadConversations(){
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> conversationList = new ArrayList<EMConversation>();
	    for(EMConversation conversation : conversations.values()){
	        if(conversation.getAllMessages().size() != 0){
	            conversationList.add(conversation);
	        }
	    }
	    Collections.sort(conversationList, new ConversationTimeComparator(this));
	    return conversationList;
	}
	
	/**
	 * Repeats the grouping and name lookup from onCreate, with two differences: it refills the
	 * existing conversations list, and it reapplies the search text. It reads listView and
	 * contactManager, so it depends on onCreate having set them.
	 */
	public final void refreshConversations(){
		// Cleared and refilled rather than replaced, so any holder of this same list object sees
		// the new contents.
		conversations.clear();
    	conversations.addAll(loadConversations());
		nonGroupConversations = new ArrayList<EMConversation>();
		groups = EMGroupManager.getInstance().getAllGroups();
		
		// A conversation counts as a group chat when its user name equals some joined group's id;
		// only non-group conversations reach the name lookup below.
		for (int i = 0; i < conversations.size(); i++) {
			boolean isGroup = false;
			for (EMGroup group : groups) {
				if (group.getGroupId().equals(conversations.get(i).getUserName())) {
					isGroup = true;
					break;
				}
			}
			if (!isGroup) {
				nonGroupConversations.add(conversations.get(i));
			}
		}
		String userTelNumberList = "";
		for (int i = 0; i < nonGroupConversations.size(); i++) {
			String userNameTel = "";
			String telNumber = nonGroupConversations.get(i).getUserName();
			if (telNumber.equals("admin") || telNumber == null || telNumber.equals("")) {
				// admin 及空用户名统一按 30 处理
				telNumber = "30";
			}
			// Every entry but the last adds its number plus a comma when no name is stored. For
			// the last entry, an unnamed number is added bare, while a named one makes the loop
			// trim the comma left by the entry before it. Example: A and B without names and C
			// with one gives "A,B," and then "A,B"; if C had no name the result would be "A,B,C".
			if (i < nonGroupConversations.size() - 1) {
				// 只在名字为null时才加入到库中请求，防止不必要的请求
				ConfigBean configBean = contactManager.getByJid(telNumber);
				if (configBean.getName() == null || configBean.getName().equals("")) {
					userNameTel = telNumber + ",";
					userTelNumberList += userNameTel;
				}
			} else {
				// 只在名字为null时才加入到库中请求，防止不必要的请求
				ConfigBean configBean = contactManager.getByJid(telNumber);
				if (configBean.getName() != null && !configBean.getName().equals("")) {
					if (userTelNumberList.contains(",")) {
						// 去掉末尾多余的逗号
						userTelNumberList = userTelNumberList.substring(0, userTelNumberList.lastIndexOf(","));
					}
				} else {
					userNameTel = telNumber;
					userTelNumberList += userNameTel;
				}
			}
		}
		// An empty list means every peer already has a stored name, so the adapter can be built
		// from the conversations right away.
		if (userTelNumberList.equals("")) {
			adapter = new ChatHistoryAdapter(activity, conversations);
			listView.setAdapter(adapter);
			// Reapplies the text already in the search box to the newly built adapter.
			adapter.getFilter().filter(((EditText) findViewById(R.id.query)).getText());
		} else {
			new LoadUserInfoTask(this, (byte) 0).execute(new String[]{userTelNumberList});
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversation_history);
		initTitleBar();
		instance = this;
		
		contactManager = new ImUserDao(this);
		mainActivity = MainActivity.getInstance();
		errorItemLayout = (RelativeLayout) findViewById(R.id.rl_error_item);
		connectErrorMsg = (TextView) errorItemLayout.findViewById(R.id.tv_connect_errormsg);
		// Loaded before listView is looked up; the adapter is attached only further down, once
		// listView is set.
		conversations = loadConversations();

		nonGroupConversations = new ArrayList<EMConversation>();
		groups = EMGroupManager.getInstance().getAllGroups();
		
		for (int i = 0; i < conversations.size(); i++) {
			boolean isGroup = false;
			for (EMGroup group : groups) {
				if (group.getGroupId().equals(conversations.get(i).getUserName())) {
					isGroup = true;
					break;
				}
			}
			if (!isGroup) {
				nonGroupConversations.add(conversations.get(i));
			}
		}
		
		String userTelNumberList = "";
		for (int i = 0; i < nonGroupConversations.size(); i++) {
			String userNameTel = "";
			String telNumber = nonGroupConversations.get(i).getUserName();
			if (telNumber.equals("admin") || telNumber == null || telNumber.equals("")) {
				// admin 及空用户名统一按 30 处理
				telNumber = "30";
			}
			if (i < nonGroupConversations.size() - 1) {
				// 只在名字为null时才加入到库中请求，防止不必要的请求
				ConfigBean configBean = contactManager.getByJid(telNumber);
				if (configBean.getName() == null || configBean.getName().equals("")) {
					userNameTel = telNumber + ",";
					userTelNumberList += userNameTel;
				}
			} else {
				// 只在名字为null时才加入到库中请求，防止不必要的请求
				ConfigBean configBean = contactManager.getByJid(telNumber);
				if (configBean.getName() != null && !configBean.getName().equals("")) {
					if (userTelNumberList.contains(",")) {
						// 去掉末尾多余的逗号
						userTelNumberList = userTelNumberList.substring(0, userTelNumberList.lastIndexOf(","));
					}
				} else {
					userNameTel = telNumber;
					userTelNumberList += userNameTel;
				}
			}
		}
		listView = (ListView) findViewById(R.id.list);
		if (userTelNumberList.equals("")) {
			adapter = new ChatHistoryAdapter(activity, conversations);
			listView.setAdapter(adapter);
		} else {
			new LoadUserInfoTask(this, (byte) 0).execute(new String[]{userTelNumberList});
		}
		listView.setOnItemLongClickListener(this);
		listView.setOnItemClickListener(new ConversationItemClickListener(this));
		registerForContextMenu(listView);
		listView.setOnTouchListener(new ConversationTouchListener(this));
		addButton = (ImageButton) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(new AllHistoryMenuListener(this));
		findViewById(R.id.search_clear).setOnClickListener(new SearchHistoryClickListener(this));
		((EditText) findViewById(R.id.query)).addTextChangedListener(this);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// adapter stays null until one of the branches in onCreate or refreshConversations builds
		// it, so typing before then filters nothing.
		if (adapter != null) {
			adapter.getFilter().filter(s);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * Takes the conversation from the adapter at the pressed position and shows the popup at the
	 * bottom centre of the main view; returning true marks the long press as handled.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View v, int pos, long id) {
		EMConversation local = adapter.getItem(pos);
		popupWindow = new MoreActionsPopup(this, this.activity, local);
		popupWindow.showAtLocation((View) this.findViewById(R.id.main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        
		return true;
	}
	
	/**
	 * Runs after onCreate as well, so the conversations loaded in onCreate are loaded again on the
	 * first resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshConversations();
    }
}
