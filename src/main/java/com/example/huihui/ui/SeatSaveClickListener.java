/*
 * Save-button handler for the seat name dialog. It trims the typed name and refuses an empty one;
 * otherwise it starts an add or edit task and closes the dialog.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class SeatSaveClickListener implements View.OnClickListener {
	
	final ActivityMenuSeatManage activity;
	private final EditText input;
	private final String mode;
	private final Dialog dialog;

	SeatSaveClickListener(ActivityMenuSeatManage activity, EditText input, String mode, Dialog dialog) {
		this.activity = activity;
		this.input = input;
		this.mode = mode;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		String name = input.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			// The dialog stays open so the user can still type a name.
			activity.showMessage("请输入座位包厢名称");
		} else {
			// Mode "0" adds a new seat, any other mode edits the current one
			if(mode.equals("0")){
				AddSeatTask task = new AddSeatTask(activity, (byte) 0);
			    // The argument order matches AddSeatTask: name, then shop id.
			    task.execute(name, activity.shopId);
			}else{
				EditSeatTask task = new EditSeatTask(activity, (byte) 0);
			    // Matches EditSeatTask: name, the seat id from the last tapped cell, then shop id.
			    task.execute(name, activity.currentSeat, activity.shopId);
			}
			dialog.dismiss();
		}
	}
}
