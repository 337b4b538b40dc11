/*
 * Dialog button handler whose only effect is to dismiss the clicked dialog, whichever button index
 * arrives.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissClickListener7 implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
	}

	DismissClickListener7(ActivityBaseInfo activityBaseInfo) {
		info = activityBaseInfo;
	}

	final ActivityBaseInfo info;
}
