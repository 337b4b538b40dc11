/*
 * Closes the comment action popup when its cancel button is clicked, with no other effect.
 */
package com.example.huihui.ui;

import android.view.View;

final class CommentCancelListener implements View.OnClickListener {
   final CommentActionPopup popup;

   CommentCancelListener(CommentActionPopup popup) {
      this.popup = popup;
   }

   @Override
   public final void onClick(View view) {
      this.popup.dismiss();
   }
}
