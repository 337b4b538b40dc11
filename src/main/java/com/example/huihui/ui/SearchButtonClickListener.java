/*
 * Click handler that trims the number field and then either shows a prompt when it is empty or
 * starts SearchNumberTask with the number.
 */
package com.example.huihui.ui;

import android.text.TextUtils;
import android.view.View;

/** 按号码找人 */
final class SearchButtonClickListener implements View.OnClickListener {
	final SearchNumber searchNumber;

	SearchButtonClickListener(SearchNumber searchNumber) {
		this.searchNumber = searchNumber;
	}

	@Override
	public final void onClick(View v) {
		// Trimming first means input made only of spaces counts as empty and never reaches the
		// task.
		String number = searchNumber.numberEdit.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			searchNumber.showMessage("请输入号码");
		} else {
			new SearchNumberTask(searchNumber, (byte) 0).execute(new String[] { number });
		}
	}
}
