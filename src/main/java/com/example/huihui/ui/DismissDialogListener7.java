/*
 * Closes the dialog it was built with when tapped. Nothing else on the order screen changes.
 */
package com.example.huihui.ui;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener7 implements View.OnClickListener{

	  final ActivityMenuWaimaiOrder order;
	  private final Dialog dialog;
	
	 DismissDialogListener7(ActivityMenuWaimaiOrder activityMenuWaimaiOrder,Dialog dialog1) {
        
		    order = activityMenuWaimaiOrder;
		    dialog = dialog1;
  }
	public void onClick(View v) {

          dialog.dismiss();

 }

}
