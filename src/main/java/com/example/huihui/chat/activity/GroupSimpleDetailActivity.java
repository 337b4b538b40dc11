/*
 * Shows a group's profile (name, owner, introduction) for the id passed as the "groupId" extra and
 * lets a non-member ask to join. onCreate binds the views, keeps the join button disabled and
 * starts a background thread running LoadGroupRunnable, which receives this activity and so can
 * reach its package-private fields. Tapping the join button opens a dialog with a free-text
 * message. Its confirm button goes to JoinRequestClickListener along with the input field, and its
 * cancel button goes to DismissClickListener2.
 */
package com.example.huihui.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.example.huihui.chat.db.ImUserDao;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 一个群的简介：群名、群主、介绍；不是群成员时可以加入或申请加入。额外参数 groupId
 */
public class GroupSimpleDetailActivity extends BaseActivity implements View.OnClickListener {
	static String TAG = "GroupSimpleDetailActivity";
	Context context;
	EMGroup group;
	String groupId;
	String ownerId;
	ProgressBar loadingView;
	Button joinButton;
	TextView nameView;
	TextView ownerNameView;
	TextView descriptionView;
	ImUserDao memberStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_simle_details);
		initTitleBar();
		initBackButton();
		context = this;
		memberStore = new ImUserDao(this);
		groupId = getIntent().getStringExtra("groupId");
		loadingView = (ProgressBar) findViewById(R.id.loading);
		joinButton = (Button) findViewById(R.id.btn_add_to_group);
		nameView = (TextView) findViewById(R.id.name);
		ownerNameView = (TextView) findViewById(R.id.tv_admin);
		descriptionView = (TextView) findViewById(R.id.tv_introduction);
		// The button starts disabled, and this class never enables it itself.
		joinButton.setEnabled(false);
		joinButton.setOnClickListener(this);
		new Thread(new LoadGroupRunnable(this)).start();
	}

	@Override
	public void onClick(View v) {
		// This EditText is handed to the confirm listener so it can read the typed message when
		// the button is pressed.
		EditText input = new EditText(this);
		input.setHint("说点什么吧");
		new AlertDialog.Builder(this).setTitle("加入群聊").setView(input)
				.setPositiveButton("确定", new JoinRequestClickListener(this, input))
				.setNegativeButton("取消", new DismissClickListener2(this)).show();
	}
}
