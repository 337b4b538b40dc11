/*
 * Adds or removes a customer-service member. The "infokey" extra picks the mode: "1" means edit,
 * which shows the member's account from the "service" JSON and offers only delete, while any other
 * value means add, which offers only submit. Both paths run CustomServiceSaveTask with a server
 * endpoint, a parameter name and its value. Delete goes through a confirmation dialog first.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomServiceAdd extends BaseActivity {
	private static String TAG = "MyCustomServiceAdd";
	Activity activity = this;
	private TextView titleView;
	EditText phoneEdit;
	private Button submitButton;
	private Button deleteButton;
	
	/**
	 * Copy of the "infokey" extra; "1" is edit mode and every other value is add mode.
	 */
	String mode;

	// 编辑时的客服会员（列表传来的 "service"）
	JSONObject serviceMember;

	// 提交：把填写的会员手机号交给服务器，该会员成为客服
	void commit() {
		// Posts the trimmed phone text as "phone", so surrounding spaces never reach the server.
		new CustomServiceSaveTask(this).execute("CustomerServiceAdd.ashx", "phone",
				phoneEdit.getText().toString().trim());
	}

	// 确认删除：把该会员从客服中删除
	void delete() {
		// optString gives an empty string rather than throwing when "MemberId" is absent.
		new CustomServiceSaveTask(this).execute("CustomerServiceDelete.ashx", "serviceMemberId",
				serviceMember.optString("MemberId"));
	}

	// 删除客服的确认对话框
	void showDeleteDialog() {
		// Skipped while the activity is finishing, since showing a dialog on a closing window can
		// fail.
		if (!activity.isFinishing()) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
					.inflate(R.layout.context_card_transcation_dialog, null);
			Dialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(layout);
			TextView titleText = (TextView) layout.findViewById(R.id.title);
			TextView mctText = (TextView) layout.findViewById(R.id.alert_mct);
			TextView shopText = (TextView) layout.findViewById(R.id.alert_shop);
			TextView moneyText = (TextView) layout.findViewById(R.id.alert_money);
			layout.findViewById(R.id.view);
			Button confirmButton = (Button) layout.findViewById(R.id.btn_submit);
			Button cancelButton = (Button) layout.findViewById(R.id.btn_cancel);
			titleText.setText("确定要删除此客服?");
			// Reuses a transaction dialog layout and hides its three detail lines, so only the
			// question and buttons show.
			mctText.setVisibility(View.GONE);
			shopText.setVisibility(View.GONE);
			moneyText.setVisibility(View.GONE);
			cancelButton.setText("取消");
			confirmButton.setText("确定");
			confirmButton.setOnClickListener(new DialogCloseListener(this, dialog));
			cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_service_add);
		initTitleBar();
		initBackButton();
		initHomeButton();
		titleView = (TextView) this.findViewById(R.id.txtTitle);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		mode = this.getIntent().getStringExtra("infokey");
		// Edit mode hides submit and add mode hides delete, so each mode exposes one action even
		// though both buttons get listeners below.
		if(mode.equals("1"))
		{
			titleView.setText("编辑客服");
			submitButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			try {
				// If the extra is not valid JSON, serviceMember stays null and the phone field
				// stays empty.
				serviceMember = new JSONObject(getIntent().getStringExtra("service"));
				phoneEdit.setText(serviceMember.getString("Account"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else
		{
			titleView.setText("添加客服");
			submitButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.GONE);
		}
		submitButton.setOnClickListener(new ServiceAddClickListener(this));
		deleteButton.setOnClickListener(new ServiceDeleteClickListener(this));
		
	}
	

}
