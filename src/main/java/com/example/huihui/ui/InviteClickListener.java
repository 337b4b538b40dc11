/*
 * Opens InviteActivity from the planning screen when clicked, passing an empty parameter array so
 * no extra values go with it.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;

final class InviteClickListener implements View.OnClickListener {
   final PlanningActivity planning;

   InviteClickListener(PlanningActivity planning) {
      this.planning = planning;
   }

   @Override
   public final void onClick(View v) {
      ActivityLauncher.startWithParams(this.planning.activity, InviteActivity.class, new NameValuePair[0]);
   }
}
