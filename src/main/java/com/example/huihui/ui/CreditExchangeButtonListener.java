/*
 * Resets pageNo to 1 before loadRecords, so the record list restarts from the first page.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 积分记录：从第一页重新加载
 */
final class CreditExchangeButtonListener implements View.OnClickListener {
	final GradeRecordActivity activity;

	CreditExchangeButtonListener(GradeRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pageNo = 1;
		activity.loadRecords();
	}
}
