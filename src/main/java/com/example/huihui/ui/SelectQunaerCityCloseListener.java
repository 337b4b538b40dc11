/*
 * Closes SelectQunaerCity after first hiding the soft keyboard attached to the clicked view's
 * window, so the keyboard is put away before the activity finishes.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SelectQunaerCityCloseListener implements View.OnClickListener {
	final SelectQunaerCity qunaerCity;
	
	SelectQunaerCityCloseListener(SelectQunaerCity city) {
		this.qunaerCity = city;
	}
	
	@Override
	public final void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) this.qunaerCity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		this.qunaerCity.finish();
	}
}
