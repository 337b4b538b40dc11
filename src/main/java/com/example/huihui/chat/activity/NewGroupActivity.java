/*
 * Creates a private chat group in two steps. onClick checks the name and opens the contact picker.
 * onActivityResult then creates the group from the name, the introduction and the member ids in
 * the "newmembers" extra, and returns RESULT_OK to its own caller.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMGroupManager;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 新建群聊：群名和简介，再选好友，建成后自己是群主
 */
public class NewGroupActivity extends BaseActivity implements View.OnClickListener {
	private EditText nameEdit;
	private EditText introductionEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		initTitleBar();
		initBackButton();
		nameEdit = (EditText) findViewById(R.id.edit_group_name);
		introductionEdit = (EditText) findViewById(R.id.edit_group_introduction);
		findViewById(R.id.btnSave).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		// Because of the trim above, a name of only spaces counts as empty: a message is shown and
		// the picker is not opened.
		if (TextUtils.isEmpty(name)) {
			showMessage("群组名称不能为空");
			return;
		}
		// 选好友，选好后在 onActivityResult 里建群
		startActivityForResult(new Intent(this, GroupPickContactsActivity.class), 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK creates the group; a cancelled pick leaves this screen open with the
			// fields as typed. The name and introduction are read again here, not taken from
			// onClick.
			EMGroupManager.getInstance().createPrivateGroup(nameEdit.getText().toString().trim(),
					introductionEdit.getText().toString().trim(), data.getStringArrayExtra("newmembers"));
			setResult(RESULT_OK);
			finish();
		}
	}
}
