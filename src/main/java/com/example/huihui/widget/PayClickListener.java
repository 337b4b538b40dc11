/*
 * Pay button handler that collects the selected record's id and the typed payment password, then
 * starts a background payment request.
 */
package com.example.huihui.widget;

import android.text.TextUtils;
import android.view.View;

import com.example.huihui.ui.R;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class PayClickListener implements View.OnClickListener {
	final PaymentFragment fragment;

	PayClickListener(PaymentFragment paymentFragment)
	{
		this.fragment = paymentFragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			// The record is read before the password check, so an unreadable record ends the click
			// with only a printed stack trace.
			JSONObject record = this.fragment.records.getJSONObject(this.fragment.index);
			String cashRegisterRecordId = record.getString("cashRegisterRecordId");
			String pwd = this.fragment.passwordInput.getText().toString();

			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.show(this.fragment.activity, this.fragment.activity.getString(R.string.check_pay_password_not_null));
				return;
			}

			// Argument order matters: PayTask reads the record id at index 0 and the password at
			// index 1.
			new PayTask(this.fragment, (byte) 0).execute(new String[] { cashRegisterRecordId, pwd });
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
