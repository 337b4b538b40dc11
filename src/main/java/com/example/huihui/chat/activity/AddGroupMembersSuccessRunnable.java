/*
 * Posted to the UI thread after members are added. It redraws the member grid, sets the title to
 * the group name followed by the member count, e.g. name Team with 5 members shows Team(5人), then
 * closes the progress dialog.
 */
package com.example.huihui.chat.activity;

import android.widget.TextView;

import com.example.huihui.ui.R;

final class AddGroupMembersSuccessRunnable implements Runnable {
   final AddGroupMembersRunnable task;
   
   AddGroupMembersSuccessRunnable(AddGroupMembersRunnable task) {
      this.task = task;
   }
   
   public void run() {
      task.activity.memberAdapter.notifyDataSetChanged();
      ((TextView) task.activity.findViewById(R.id.group_name)).setText(task.activity.group.getGroupName() +
            "(" +
            task.activity.group.getAffiliationsCount() + "人)");
      task.activity.progressDialog.dismiss();
   }
}
