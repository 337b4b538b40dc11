/*
 * Redraws the group details screen after a refresh: the title with the member count, the loading
 * view, the member grid, which of the exit or dissolve buttons shows, and the blocked or unblocked
 * icon.
 */
package com.example.huihui.chat.activity;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.example.huihui.ui.R;

final class RefreshGroupSuccessRunnable implements Runnable {
   final RefreshGroupRunnable task;
   
   RefreshGroupSuccessRunnable(RefreshGroupRunnable task) {
      this.task = task;
   }
   
   public void run() {
      ((TextView) task.activity.findViewById(R.id.group_name)).setText(task.activity.group.getGroupName() + "(" +
            task.activity.group.getAffiliationsCount() + "人)");
      task.activity.loadingView.setVisibility(View.INVISIBLE);
      task.activity.memberAdapter.notifyDataSetChanged();
      // The owner can only dissolve the group, and every other member can only leave it, so
      // exactly one of the two buttons is shown.
      if (EMChatManager.getInstance().getCurrentUser().equals(task.activity.group.getOwner())) {
         // 显示解散按钮
         task.activity.exitGroupButton.setVisibility(View.GONE);
         task.activity.deleteGroupButton.setVisibility(View.VISIBLE);
      } else {
         // 显示退出按钮
         task.activity.exitGroupButton.setVisibility(View.VISIBLE);
         task.activity.deleteGroupButton.setVisibility(View.GONE);
      }
      
      System.out.println("group msg is blocked:" + task.activity.group.getMsgBlocked());
      // The two icons always show opposite states, e.g. when messages are blocked the blocked icon
      // shows and the unblocked icon is hidden.
      if (task.activity.group.getMsgBlocked()) {
         task.activity.blockedIcon.setVisibility(View.VISIBLE);
         task.activity.unblockedIcon.setVisibility(View.INVISIBLE);
      } else {
         task.activity.blockedIcon.setVisibility(View.INVISIBLE);
         task.activity.unblockedIcon.setVisibility(View.VISIBLE);
      }
   }
}
