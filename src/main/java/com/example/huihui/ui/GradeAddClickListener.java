/*
 * Opens MyCardGradeAdd from MyCardGradeList when the bound view is clicked, passing infokey "0"
 * through ActivityLauncher.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class GradeAddClickListener implements View.OnClickListener {

	final MyCardGradeList gradeList;

	GradeAddClickListener(MyCardGradeList gradeList) {
		this.gradeList = gradeList;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.startWithParams(gradeList.activity,
				MyCardGradeAdd.class, new NameValuePair[] { 
						new BasicNameValuePair("infokey", "0") });
	}

}
