/*
 * Shows a group's details and handles leaving, dissolving, clearing history and adding members.
 * onCreate loads the group from the local group manager and fills the member grid. It then starts
 * a GroupMembersLoader with the comma-joined member ids and a thread running RefreshGroupRunnable.
 * Leaving and dissolving are confirmed through ExitGroupDialog. On RESULT_OK, onActivityResult
 * shows the progress dialog and runs the matching runnable on a new thread. The static instance is
 * set in onCreate and cleared in onDestroy.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 群资料：群名和人数、成员（群主可加减人）、清空聊天记录、退出或解散群。额外参数 groupId
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {
	public static GroupDetailsActivity instance;
	/**
	 * Request codes matched in onActivityResult. For every one of them, any result other than
	 * RESULT_OK is ignored.
	 */
	private static final int REQUEST_ADD_MEMBERS = 0;
	private static final int REQUEST_EXIT = 1;
	private static final int REQUEST_DELETE = 2;
	private static final int REQUEST_CLEAR = 3;

	Context context;
	String groupId;
	EMGroup group;
	ProgressDialog progressDialog;
	GroupMembersAdapter memberAdapter;
	GridView memberList;
	ImUserDao memberStore;
	ProgressBar loadingView;
	Button exitGroupButton;
	Button deleteGroupButton;
	ImageView blockedIcon;
	ImageView unblockedIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		initTitleBar();
		initBackButton();
		instance = this;
		context = this;
		memberStore = new ImUserDao(this);
		groupId = getIntent().getStringExtra("groupId");
		// The group comes from the local group cache and is used right away to fill the grid and
		// title.
		group = EMGroupManager.getInstance().getGroup(groupId);
		memberList = (GridView) findViewById(R.id.gridview);
		loadingView = (ProgressBar) findViewById(R.id.progressBar);
		exitGroupButton = (Button) findViewById(R.id.btn_exit_grp);
		deleteGroupButton = (Button) findViewById(R.id.btn_exitdel_grp);
		blockedIcon = (ImageView) findViewById(R.id.iv_switch_block_groupmsg);
		unblockedIcon = (ImageView) findViewById(R.id.iv_switch_unblock_groupmsg);
		exitGroupButton.setOnClickListener(this);
		deleteGroupButton.setOnClickListener(this);
		findViewById(R.id.clear_all_history).setOnClickListener(new ClearChatRecordClickListener(this));
		memberList.setOnTouchListener(new GroupDetailsTouchListener(this));
		progressDialog = new ProgressDialog(this);
		// Taps outside the progress dialog cannot dismiss it while an operation runs.
		progressDialog.setCanceledOnTouchOutside(false);
		memberAdapter = new GroupMembersAdapter(this, this, group.getMembers());
		memberList.setAdapter(memberAdapter);
		refreshUi();
		// Member ids are joined with commas for the loader. For example, [a, b] becomes "a,b".
		new GroupMembersLoader(this, (byte) 0).execute(new String[] { TextUtils.join(",", group.getMembers()) });
		new Thread(new RefreshGroupRunnable(this)).start();
	}

	/** 群名、人数和群主才有的按钮 */
	void refreshUi() {
		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName() + "(" + group.getAffiliationsCount() + "人)");
		// The owner sees the dissolve button and everyone else sees the exit button, never both.
		boolean owner = EMChatManager.getInstance().getCurrentUser().equals(group.getOwner());
		exitGroupButton.setVisibility(owner ? View.GONE : View.VISIBLE);
		deleteGroupButton.setVisibility(owner ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Both buttons open the same confirmation dialog, and only dissolving passes it the
		// deleteToast hint.
		Intent intent = new Intent(this, ExitGroupDialog.class);
		if (v.getId() == R.id.btn_exitdel_grp) {
			intent.putExtra("deleteToast", getString(R.string.dissolution_group_hint));
			startActivityForResult(intent, REQUEST_DELETE);
		} else {
			startActivityForResult(intent, REQUEST_EXIT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_ADD_MEMBERS) {
			progressDialog.setMessage("正在添加...");
			progressDialog.show();
			// newmembers is the id array that GroupPickContactsActivity returns.
			new Thread(new AddGroupMembersRunnable(this, data.getStringArrayExtra("newmembers"))).start();
		} else if (requestCode == REQUEST_EXIT) {
			progressDialog.setMessage("正在退出群聊...");
			progressDialog.show();
			new Thread(new ExitGroupRunnable(this)).start();
		} else if (requestCode == REQUEST_DELETE) {
			progressDialog.setMessage("正在解散群聊...");
			progressDialog.show();
			new Thread(new DeleteGroupRunnable(this)).start();
		} else if (requestCode == REQUEST_CLEAR) {
			// Clearing only affects the local conversation and finishes at once, so no progress
			// dialog is shown.
			EMChatManager.getInstance().getConversation(groupId).clear();
			showMessage("已清空聊天记录");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared unconditionally, even if a newer instance has replaced it.
		instance = null;
	}
}
