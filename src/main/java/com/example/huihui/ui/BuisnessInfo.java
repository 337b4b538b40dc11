/*
 * Second step of merchant sign-up, which collects the licence number, legal person, contact,
 * contact phone and official mail. onCreate pre-fills the fields from the registInfo JSON extra.
 * The verify button checks that each field is non-blank and, if all are, shows a wait dialog and
 * starts MerchantStep2Task with the merchant id and the five trimmed values.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户入驻第二步：营业执照、法人、联系人、联系电话、官方邮箱
 */
public class BuisnessInfo extends BaseActivity implements View.OnClickListener {
	static String TAG = BuisnessInfo.class.getSimpleName();
	Activity activity = this;
	JSONObject registInfo = new JSONObject();
	EditText licenceNumberEdit, legalPersonEdit, authorityPersonEdit, legalPersonNumberEdit, authorityEmailEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merchant_buisness_info);
		ExitApplication.getInstance().addActivity(this);
		initTitleBar();
		initBackButton();
		initHomeButton();
		licenceNumberEdit = (EditText) findViewById(R.id.business_licence_number);
		legalPersonEdit = (EditText) findViewById(R.id.legal_person);
		authorityPersonEdit = (EditText) findViewById(R.id.authority_person);
		legalPersonNumberEdit = (EditText) findViewById(R.id.legal_person_number);
		authorityEmailEdit = (EditText) findViewById(R.id.authority_email);
		((Button) findViewById(R.id.btnVerify)).setOnClickListener(this);
		try {
			// If the text is not valid JSON, the catch only logs. The empty JSONObject set at the
			// field stays in place, so later optString calls still work and nothing is pre-filled.
			registInfo = new JSONObject(getIntent().getStringExtra("registInfo"));
			fill(licenceNumberEdit, "BusinessLicense");
			fill(legalPersonEdit, "Legal");
			fill(authorityPersonEdit, "OfficialContacts");
			fill(legalPersonNumberEdit, "OfficialContactsPhone");
			fill(authorityEmailEdit, "OfficialMail");
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
	}

	private void fill(EditText edit, String key) {
		// The text "null" marks an absent value, so a missing key, a JSON null and a stored string
		// "null" all leave the field empty.
		String value = registInfo.optString(key, "null");
		if (!value.equals("null")) {
			edit.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		// Values are trimmed, so a field holding only spaces counts as empty.
		String licence = licenceNumberEdit.getText().toString().trim();
		String legal = legalPersonEdit.getText().toString().trim();
		String contacts = authorityPersonEdit.getText().toString().trim();
		String phone = legalPersonNumberEdit.getText().toString().trim();
		String mail = authorityEmailEdit.getText().toString().trim();
		// Only the first empty field is reported, checked from top to bottom.
		if (TextUtils.isEmpty(licence)) {
			ToastUtil.show(this, "请输入营业执照号");
		} else if (TextUtils.isEmpty(legal)) {
			ToastUtil.show(this, "请输入法人");
		} else if (TextUtils.isEmpty(contacts)) {
			ToastUtil.show(this, "请输入联系人");
		} else if (TextUtils.isEmpty(phone)) {
			ToastUtil.show(this, "请输入联系电话");
		} else if (TextUtils.isEmpty(mail)) {
			ToastUtil.show(this, "请输入官方邮箱");
		} else {
			DialogHelper.show2(this, getString(R.string.message_title_tip), getString(R.string.message_wait_load_data));
			// optString gives an empty merchant id when registInfo lacks the key.
			new MerchantStep2Task(this, (byte) 0).execute(registInfo.optString("MerchantId"), licence, legal, contacts, phone, mail);
		}
	}
}
