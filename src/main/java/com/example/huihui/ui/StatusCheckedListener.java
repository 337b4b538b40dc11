/*
 * Radio group handler that maps each status tab to a filter string, stores it in the activity's
 * merchantId field and then reloads the merchant list.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.R;

/**
 * 条件查询
 */
final class StatusCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final MerchantRecordActivity activity;

	StatusCheckedListener(MerchantRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group,
			int checkedId) {
		// Example: checking radio_audit sets Processing and reloads. An id outside the five cases
		// leaves the filter unchanged and loads nothing.
		switch (checkedId) {
		case R.id.radio_perfection:
			activity.merchantId = "Projecting";
			activity.loadMerchants();
			break;
		case R.id.radio_audit:
			activity.merchantId = "Processing";
			activity.loadMerchants();
			break;
		case R.id.radio_signed:
			activity.merchantId = "Contracted";
			activity.loadMerchants();
			break;
		case R.id.radio_return:
			activity.merchantId = "Returned";
			activity.loadMerchants();
			break;
		case R.id.radio_freeze:
			activity.merchantId = "Stop";
			activity.loadMerchants();
			break;
		}
	}
}
