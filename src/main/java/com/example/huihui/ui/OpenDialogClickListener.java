/*
 * Click listener that builds the activity's sex-choice dialog through its static factory and shows
 * it.
 */
package com.example.huihui.ui;

import android.view.View;

/**
 * 打开性别选择对话框
 */
final class OpenDialogClickListener implements View.OnClickListener {

	final ActivityPlaneAddPeople activity;

	OpenDialogClickListener(final ActivityPlaneAddPeople activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		ActivityPlaneAddPeople.getSexDialog(activity).show();
	}
}
