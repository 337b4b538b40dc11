/*
 * Lists received friend requests and group join requests from the local conversation database. A
 * header item opens the new-friends screen through NewMembersClickListener.
 */
package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.example.huihui.chat.adapter.InvitationAdapter;
import com.example.huihui.chat.db.ConversationDao;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 申请与通知：收到的好友请求和入群申请
 */
public class NewFriendsMsgActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		initTitleBar();
		initBackButton();
		findViewById(R.id.lv_newMembers).setOnClickListener(new NewMembersClickListener(this));
		ListView listView = (ListView) findViewById(R.id.list);
		// Invitations are read once in onCreate, so the list does not change while the screen
		// stays open.
		listView.setAdapter(new InvitationAdapter(this, 1, new ConversationDao(this).getInvitations()));
	}
}
