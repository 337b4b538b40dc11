/*
 * Confirm button handler for the category name dialog. It validates the typed name, then starts
 * either an add or an edit request, and only after that closes the dialog.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class MenuClassDialogConfirmListener implements View.OnClickListener {
	final MyCloudMenuList listActivity;
	private final EditText nameInput;
	private final String action;
	private final String menuClassId;
	private final Dialog dialog;

	MenuClassDialogConfirmListener(MyCloudMenuList listActivity, EditText nameInput, String action,
								   String menuClassId, Dialog dialog) {
		this.listActivity = listActivity;
		this.nameInput = nameInput;
		this.action = action;
		this.menuClassId = menuClassId;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String className = nameInput.getText().toString().trim();
		// Empty or all-space input shows a message and returns early, so the dialog stays open for
		// correction.
		if (TextUtils.isEmpty(className)) {
			listActivity.showMessage("请输入类别名称");
			return;
		}

		// An action of "0" creates a category; any other value renames the category identified by
		// menuClassId.
		if (action.equals("0")) {
			new AddMenuClassTask(listActivity).execute(className);
		} else {
			new EditMenuClassTask(listActivity).execute(className, menuClassId);
		}

		dialog.dismiss();
	}
}
