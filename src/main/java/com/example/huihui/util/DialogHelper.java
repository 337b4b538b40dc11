/*
 * Keeps one static reference to the most recently shown dialog so that any caller can close it
 * with dismiss(). Each show call replaces the reference, so dismiss closes only the dialog from
 * the latest call. dismiss does nothing if no dialog has been shown.
 */
package com.example.huihui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.example.huihui.ui.R;

public final class DialogHelper {
	
	private static AlertDialog dialog;
	
	public static AlertDialog show2(Context context, String title, String message) {
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).show();
		return dialog;
	}

	public static AlertDialog showConfirm(Context context, String title,
			String message, DialogInterface.OnClickListener listener) {
		// The negative button has a null listener, so pressing it only closes the dialog.
		dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(message).setPositiveButton(R.string.confirm, listener)
				.setNegativeButton(R.string.cancel, null).show();

		return dialog;
	}

	public static void dismiss() {
		if (dialog != null)
			dialog.dismiss();
	}

}
