/*
 * From the planning screen, opens MyActivity when actType is "0" and MyJuhui for any other value,
 * the same split ActivityListLoader uses for its empty text.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

final class OpenMyPageClickListener implements View.OnClickListener {
   final PlanningActivity planning;

   OpenMyPageClickListener(PlanningActivity planning) {
      this.planning = planning;
   }

   @Override
   public final void onClick(View v) {
      if (this.planning.actType.equals("0")) {
         ActivityLauncher.start(this.planning.activity, MyActivity.class);
      } else {
         ActivityLauncher.start(this.planning.activity, MyJuhui.class);
      }

   }
}
