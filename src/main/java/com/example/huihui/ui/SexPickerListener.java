/*
 * Handles a choice in the sex dialog: it closes the dialog and writes 男 for item 0 or 女 for item 1
 * into the form's sex field, and leaves the field unchanged for any other index.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

/**
 * 将所选择的性别显示到对应的文本框
 */
final class SexPickerListener implements DialogInterface.OnClickListener {

	final ActivityPlaneAddPeople activity;
	
	SexPickerListener(final ActivityPlaneAddPeople activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
    	dialog.dismiss();
    	switch (which) {
    	case 0:
    		activity.sexText.setText("男");
    		break;
    	case 1:
    		activity.sexText.setText("女");
    		break;
    	}
    }
}
