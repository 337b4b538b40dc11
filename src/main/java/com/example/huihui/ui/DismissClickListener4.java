/*
 * Handles the confirm button of the dialog that WithdrawTask shows when the server rejects a
 * withdrawal; pressing it only closes that dialog.
 */
package com.example.huihui.ui;

import android.content.DialogInterface;

final class DismissClickListener4
      implements android.content.DialogInterface.OnClickListener
{

	public final void onClick(DialogInterface dialoginterface, int i)
	{
      dialoginterface.dismiss();
	}

	DismissClickListener4(WithdrawTask withdrawtask)
	{
		task = withdrawtask;
	}

	final WithdrawTask task;
}
