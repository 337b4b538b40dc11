/*
 * UI-thread refresh that ChatUserDetailTask2 runs after writing an invitation message (category
 * "1"). It updates the unread count, refreshes conversations when quanziMode is 0, and reloads
 * GroupsActivity when it is in front.
 */
package com.example.huihui.ui;

import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.chat.utils.SdCardUtil;

  final class GroupRequestRefreshRunnable
    implements Runnable
  {
	final ChatUserDetailTask2 task;

    GroupRequestRefreshRunnable(ChatUserDetailTask2 chatUserDetailTask)
    {
    	task = chatUserDetailTask;
    }

    public final void run()
    {
      task.activity.updateUnreadMessageCount();
      if (task.activity.quanziMode == 0) {
    	  task.activity.chatHistoryActivity.refreshConversations();
      }
      if (SdCardUtil.getRunningActivityName(task.activity).equals(GroupsActivity.class.getName())) {
    	  GroupsActivity.instance.onResume();
      }
    }
  }
