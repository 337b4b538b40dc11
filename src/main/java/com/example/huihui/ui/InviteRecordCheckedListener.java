/*
 * Switches InviteRecordActivity between two record lists when the radio choice changes. It stores
 * Joined or Invitation in the shared AppKeys.joinedKey and in requestUrl, resets pageIndex to 1
 * and reloads.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;

/**
 * 选择收入/支出事件监听器
 */
final class InviteRecordCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	private final InviteRecordActivity activity;

	InviteRecordCheckedListener(InviteRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio_income:
				AppKeys.joinedKey = "Joined";
				activity.requestUrl = AppKeys.joinedKey;
				
				// Reset before loadRecords so that InviteRecordLoadTask treats the reply as page
				// one and replaces the list instead of appending.
				activity.pageIndex = 1;
				activity.loadRecords();
				break;
				
			case R.id.radio_expenditure:
				AppKeys.joinedKey = "Invitation";
				activity.requestUrl = AppKeys.joinedKey;
				
				activity.pageIndex = 1;
				activity.loadRecords();
				break;
				
		}
	}
	
}
