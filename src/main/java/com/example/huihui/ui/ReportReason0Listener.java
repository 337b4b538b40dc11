/*
 * Reports with reason code "0": a click starts ReportCommentTask with the id, the type and "0" in
 * that order, then closes the report popup at once.
 */
package com.example.huihui.ui;

import android.view.View;

final class ReportReason0Listener implements View.OnClickListener {
   final ReportPopup popup;
   private final String id;
   private final String type;

   ReportReason0Listener(ReportPopup popup, String id, String type) {
      this.popup = popup;
      this.id = id;
      this.type = type;
   }

   @Override
   public final void onClick(View view) {
      (new ReportCommentTask(this.popup.dynamic, (byte) 0)).execute(new String[]{this.id, this.type, "0"});
      this.popup.dismiss();
   }
}
