/*
 * Collects a friend's name, sex and phone number for an invitation, filling the fields from launch
 * extras, from a cached sex-choice dialog, or from a contact picked in the system address book.
 * onCreate binds the three EditTexts and hands this activity to separate listener classes for the
 * sex, contact and submit buttons. pickContact starts the contact picker with request code 1001.
 * onActivityResult answers only that code: it writes the contact's display name, and when the
 * contact has numbers it queries the phone data table for a mobile number. The sexDialog field
 * holds the dialog so it is built once per activity instance.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

/**
 * @类说明:邀请好友活动类
 */
public class InviteFirendActivity extends BaseActivity {

	static String logTag = "InviteFirendActivity";

	EditText nameEdit;
	EditText sexEdit;
	EditText phoneEdit;

	AlertDialog sexDialog;

	// 获取性别选择对话框，首次调用时创建
	static AlertDialog getSexDialog(InviteFirendActivity activity) {
		// Built only on the first call; later calls return the same dialog object.
		if (activity.sexDialog == null) {
			// The light-theme wrapper is used for both the adapter and the builder, so the dialog
			// and its rows share that theme whatever the activity's theme is.
			ContextThemeWrapper wrapper = new ContextThemeWrapper(activity,
					android.R.style.Theme_Light);
			String[] sexes = { "男", "女" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(wrapper,
					android.R.layout.simple_list_item_1, sexes);
			AlertDialog.Builder builder = new AlertDialog.Builder(wrapper);
			builder.setTitle("请选择");
			// A checked index of -1 means neither option is preselected when the dialog first
			// opens.
			builder.setSingleChoiceItems(adapter, -1,
					new InviteFriendGenderDialogListener(activity));
			builder.setNegativeButton("取消",
					new InviteFriendDismissListener(activity));
			activity.sexDialog = builder.create();
		}
		return activity.sexDialog;
	}

	// 打开通讯录选择联系人
	static void pickContact(InviteFirendActivity activity) {
		Intent intent = new Intent("android.intent.action.PICK");
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		// 1001 must match the request code tested in onActivityResult, or the picked contact is
		// ignored.
		activity.startActivityForResult(intent, 1001);
		activity.overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A cancelled pick or any other request code leaves all fields unchanged.
		if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
			Uri contacturi = intent.getData();
			// 创建内容解析者
			ContentResolver contentResolver = getContentResolver();
			Cursor cursor = contentResolver.query(contacturi, null, null, null,
					null);

			cursor.moveToFirst();
			// 获取姓名
			String username = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			nameEdit.setText(username);

			// 是否有电话号码
			int hasphone = cursor.getInt(cursor
					.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			// Stays empty when the contact has no mobile number, so the phone field is then
			// cleared rather than keeping its old text.
			String phone = "";

			if (hasphone > 0) {
				// The contact's _ID becomes the CONTACT_ID value in the selection of the phone
				// query below.
				String id = cursor.getString(cursor
						.getColumnIndex(ContactsContract.Contacts._ID));
				// 通过联系人id查询联系人电话集合
				Cursor phones = contentResolver.query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID
								+ " = " + id, null, null);
				// 一个联系人可能有多个电话，这里只取最后一个手机号码
				if (phones.moveToFirst()) {
					// Walks every phone row for the contact; each row of type 2
					// (Phone.TYPE_MOBILE) overwrites phone, so the last mobile row in cursor order
					// wins.
					while (!phones.isAfterLast()) {
						int index = phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						int typeindex = phones
								.getInt(phones
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						String num = phones.getString(index);
						switch (typeindex) {
						case 2:
							phone = num;
							break;
						}
						phones.moveToNext();
					}
					if (!phones.isClosed()) {
						phones.close();
					}
				}
			}
			// Removes the country prefix, e.g. "+8612345678901" becomes "12345678901"; replace
			// drops every "+86" in the string, not only the leading one.
			if (phone.length()>0&&phone.startsWith("+86"))
				phone = phone.replace("+86", "");
			phoneEdit.setText(phone);

			if (!cursor.isClosed())
				cursor.close();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invite_friend);

		initTitleBar();

		initBackButton();

		initHomeButton();

		nameEdit = (EditText) findViewById(R.id.txtName);
		sexEdit = (EditText) findViewById(R.id.txtSex);
		phoneEdit = (EditText) findViewById(R.id.txtPhone);

		Intent intent = this.getIntent();
		// Pre-fills the form from the launching intent's "name", "sex" and "phone" extras.
		if (intent != null) {
			nameEdit.setText(intent.getStringExtra("name"));
			sexEdit.setText(intent.getStringExtra("sex"));
			phoneEdit.setText(intent.getStringExtra("phone"));
		} else {
			nameEdit.setText("");
			sexEdit.setText("");
			phoneEdit.setText("");
		}

		// 选择性别
		Button btnSex = (Button) findViewById(R.id.btnSelectSex);
		// Each listener receives this activity, giving it access to the fields and helper methods
		// above.
		btnSex.setOnClickListener(new InviteFriendShowDialogListener(this));
		Button btnSelectPhone = (Button) findViewById(R.id.btnSelectPhone);
		btnSelectPhone.setOnClickListener(new InviteFriendOpenListener(this));

		Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new InviteFriendSubmitListener(this));

	}

}
