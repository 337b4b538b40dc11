/*
 * Replaces the comment action popup with the report popup. It closes the action popup, builds a
 * ReportPopup stored in the screen's actionCallback field, and shows it at the bottom centre of
 * the main view.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ReportClickListener implements View.OnClickListener {
   final CommentActionPopup popup;
   private final String dynamicId;
   private final String toMemberId;

   ReportClickListener(CommentActionPopup popup, String dynamicID, String toMemberId) {
      this.popup = popup;
      this.dynamicId = dynamicID;
      this.toMemberId = toMemberId;
   }

   @Override
   public final void onClick(View view) {
      this.popup.dismiss();
      // toMemberId is passed as ReportPopup's type argument.
      this.popup.dynamic.actionCallback = new ReportPopup(this.popup.dynamic, this.popup.dynamic.activity, this.dynamicId, this.toMemberId);
      this.popup.dynamic.actionCallback.showAtLocation(
              (View) this.popup.dynamic.activity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
   }
}
