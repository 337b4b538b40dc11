/*
 * Switches the grade record list between income and expenditure when a radio button changes, then
 * reloads that type starting again from page 1.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

import com.example.huihui.config.AppKeys;

/**
 * 积分收入/支出切换：按所选类型从第一页加载
 */
final class GradeRecordRadioListener implements RadioGroup.OnCheckedChangeListener {
	final GradeRecordActivity activity;

	GradeRecordRadioListener(GradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than radio_income selects the expenditure key, so the group is
		// assumed to hold just these two choices.
		activity.operationType = checkedId == R.id.radio_income ? AppKeys.incomeKey : AppKeys.expenditureKey;
		activity.pageNo = 1;
		activity.loadRecords();
	}
}
