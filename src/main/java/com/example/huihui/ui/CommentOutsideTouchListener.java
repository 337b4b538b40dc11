/*
 * Closes the comment action popup when a touch is released above its ll_popup area.
 */
package com.example.huihui.ui;

import android.view.MotionEvent;
import android.view.View;

final class CommentOutsideTouchListener implements View.OnTouchListener {
   final CommentActionPopup popup;

   CommentOutsideTouchListener(CommentActionPopup popup) {
      this.popup = popup;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      // 点击弹出区域上方时关闭
      int top = this.popup.popupView.findViewById(R.id.ll_popup).getTop();
      // E.g. with top at 120, releasing at y 80 dismisses and releasing at 200 does not; every
      // touch is consumed either way.
      int y = (int) event.getY();
      if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
         this.popup.dismiss();
      }

      return true;
   }
}
