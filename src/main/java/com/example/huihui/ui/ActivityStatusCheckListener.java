/*
 * Maps each of four status radio buttons on the MyJuhui screen to a status code from "1" to "4"
 * and reloads its activity list.
 */
package com.example.huihui.ui;

import android.widget.RadioGroup;

final class ActivityStatusCheckListener implements RadioGroup.OnCheckedChangeListener {

	ActivityStatusCheckListener(MyJuhui juhui) {
		this.juhui = juhui;
	}

	@Override
	public final void onCheckedChanged(RadioGroup rg, int checkedId) {

		// Each case stores the code before calling loadActivities; any other checked id changes
		// nothing and triggers no reload.
		switch (checkedId) {
		
		case R.id.radio_activity_planning:
			juhui.status = "1";
			juhui.loadActivities ();
			break;
		case R.id.radio_activity_audit:
			juhui.status = "2";
			juhui.loadActivities ();
			break;
		case R.id.radio_activity_underway:
			juhui.status = "3";
			juhui.loadActivities ();
			break;
		case R.id.radio_activity_end:
			juhui.status = "4";
			juhui.loadActivities ();
			break;
		
		default:
			break;
		}
	}

	private final MyJuhui juhui;
}
