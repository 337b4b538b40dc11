/*
 * On click, starts FetchRandomQuestionTask2 for the ChangePhone screen to fetch and show a random
 * security question.
 */
package com.example.huihui.ui;

import android.view.View;

final class LoadSecurityQuestionListener implements View.OnClickListener {

	final ChangePhone activity;
	
	LoadSecurityQuestionListener(final ChangePhone activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		new FetchRandomQuestionTask2(activity, (byte) 0).execute("");
	}

}
