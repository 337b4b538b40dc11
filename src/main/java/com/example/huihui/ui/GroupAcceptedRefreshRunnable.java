/*
 * UI-thread refresh after a group application is accepted. It updates the unread count, refreshes
 * the conversation list when quanziMode is 0, and calls GroupsActivity.onResume again when that
 * screen is the running activity.
 */
package com.example.huihui.ui;

import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.chat.utils.SdCardUtil;

  final class GroupAcceptedRefreshRunnable
    implements Runnable
  {
	final GroupChangeListener2 listener;

    GroupAcceptedRefreshRunnable(GroupChangeListener2 groupChangeListener)
    {
    	listener = groupChangeListener;
    }

    public final void run()
    {
    	listener.activity.updateUnreadMessageCount();
      if (listener.activity.quanziMode == 0) {
    	  listener.activity.chatHistoryActivity.refreshConversations();
      }
      // The running activity's class name decides whether the group list reloads, so
      // GroupsActivity.instance is used only while that screen is in front.
      if (SdCardUtil.getRunningActivityName(listener.activity).equals(GroupsActivity.class.getName())) {
    	  GroupsActivity.instance.onResume();
      }
    }
  }
