/*
 * Switches from the comment action popup to the reply input popup. It builds a ReplyInputPopup for
 * the stored dynamic id and target member, keeps it in the screen's commentHolder field, shows it
 * at the bottom centre of the main view, then closes the action popup.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;

final class ReplyClickListener implements View.OnClickListener {
   final CommentActionPopup popup;
   private final String dynamicId;
   private final String toMemberId;
   private final String replyName;

   ReplyClickListener(CommentActionPopup popup, String dynamicId, String toMemberId, String replyName) {
      this.popup = popup;
      this.dynamicId = dynamicId;
      this.toMemberId = toMemberId;
      this.replyName = replyName;
   }

   @Override
   public final void onClick(View view) {
      this.popup.dynamic.commentHolder = new ReplyInputPopup(this.popup.dynamic, this.popup.dynamic.activity, this.dynamicId,
              this.toMemberId, this.replyName);
      this.popup.dynamic.commentHolder.showAtLocation((View) this.popup.dynamic.activity.findViewById(R.id.main),
              Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
      this.popup.dismiss();
   }
}
