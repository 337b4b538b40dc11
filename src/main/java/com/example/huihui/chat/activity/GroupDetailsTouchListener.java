/*
 * Leaves delete mode when the group details view is pressed while delete mode is on. It clears the
 * adapter's shared flag and redraws the grid so badges disappear and the add and remove cells come
 * back.
 */
package com.example.huihui.chat.activity;

import android.view.MotionEvent;
import android.view.View;

final class GroupDetailsTouchListener implements View.OnTouchListener {
   final GroupDetailsActivity activity;
   
   GroupDetailsTouchListener(GroupDetailsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public boolean onTouch(View v, MotionEvent event) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (activity.memberAdapter.deleteMode) {
            activity.memberAdapter.deleteMode = false;
            activity.memberAdapter.notifyDataSetChanged();
            // The press that ends delete mode is consumed and does nothing else; in every other
            // case false lets the event pass on.
            return true;
         }
         break;
      }
      return false;
   }
}
