/*
 * Lets the share popup close when the user lifts a finger above its content panel, and consumes
 * every touch it sees.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

import com.example.huihui.ui.R;

final class PopupTouchListener implements View.OnTouchListener {
   final SharePopupWindow dialog;
   
   PopupTouchListener(SharePopupWindow dialog) {
      this.dialog = dialog;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      // For example, if the content panel starts at 600 pixels, lifting at y 300 closes the popup
      // and lifting at y 700 does not.
      int height = dialog.contentView.findViewById(R.id.ll_popup).getTop();
      int y = (int) event.getY();
      // Dismiss when the touch is released above the popup content
      if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
         dialog.dismiss();
      }
      
      // Touches on the panel are consumed too, so this view passes nothing on.
      return true;
   }
}
