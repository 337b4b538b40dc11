/*
 * Member lookup by phone number, where the search button's listener receives this activity.
 * showInviteDialog shows a prompt saying the searched number is not a member, with cancel and
 * invite buttons handled by their own listener classes.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

public class SearchNumber extends BaseActivity{
	static String logTag = "SearchNumber";
	Activity activity = this;
	EditText numberEdit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_number);
		initTitleBar();
		initBackButton();
		initHomeButton();
		numberEdit = (EditText) findViewById(R.id.txtNumber);
		Button searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		
	}
	
	/**
	 * Builds a new dialog on each call. The invite action is in InviteDialogClickListener and the
	 * cancel action in DismissDialogListener6.
	 */
	public final void showInviteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("您搜索的号码不是星河的会员");
		builder.setTitle("提示");
		builder.setNegativeButton("取消", new DismissDialogListener6(this));
		builder.setPositiveButton("去邀请", new InviteDialogClickListener(this));
		AlertDialog alert = builder.create();
		alert.show();
		
	}

}
