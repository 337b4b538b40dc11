package com.example.huihui.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMGroupManager;
import com.example.huihui.ui.BaseActivity;
import com.example.huihui.ui.R;

/**
 * 新建群聊：群名和简介，建成后自己是群主，再到群资料里加人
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
		if (TextUtils.isEmpty(name)) {
			showMessage("群组名称不能为空");
			return;
		}
		EMGroupManager.getInstance().createPrivateGroup(name, introductionEdit.getText().toString().trim(), new String[0]);
		setResult(RESULT_OK);
		finish();
	}
}
