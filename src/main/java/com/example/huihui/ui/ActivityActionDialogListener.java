/*
 * Handles a tap in the activity action dialog. Item 0 opens JuhuiBaseInfo with the activity id
 * under "actId", and items 1 and 2 start an ActivityOptionsTask with option code "1" or "2" and
 * that id.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ActivityActionDialogListener implements DialogInterface.OnClickListener {

	ActivityActionDialogListener(MyJuhui juhui, String activityId) {
		this.juhui = juhui;
		this.actId = activityId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
				
		if (which == 0) {
			BasicNameValuePair activityIdParam = new BasicNameValuePair("actId", actId);
			
			ActivityLauncher.startWithParams(juhui.context, JuhuiBaseInfo.class, new NameValuePair[]{activityIdParam});
			
		} else if (which == 1) {
						
			new ActivityOptionsTask(juhui).execute("1", actId);
		} 
		else if(which == 2)
		{
			new ActivityOptionsTask(juhui).execute("2", actId);
		}
		
		// Runs for any index, including ones outside 0 to 2, so every tap closes the dialog even
		// when no branch acted.
		dialog.dismiss();
	}

	private final String actId;
	private final MyJuhui juhui;
}
