/*
 * Closes the share popup when the view it is attached to is tapped, and does nothing else.
 */
package com.example.huihui.chat.activity;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
   final SharePopupWindow dialog;
   
   DismissClickListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public void onClick(View v) {
      dialog.dismiss();
   }
}
