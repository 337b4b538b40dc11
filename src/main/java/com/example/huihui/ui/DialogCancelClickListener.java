/*
 * Click handler that dismisses the given dialog and then finishes the MyMenuOrderList screen, so
 * cancelling leaves the screen altogether.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener {
	DialogCancelClickListener(MyMenuOrderList menuOrderList, Dialog dialog) {
        this.menuOrderList = menuOrderList;
        this.dialog = dialog;
    }
	final MyMenuOrderList menuOrderList;
	private final Dialog dialog;
    @Override
    public final void onClick(View view) {
    	dialog.dismiss();
    	this.menuOrderList.finish();
    }
}
