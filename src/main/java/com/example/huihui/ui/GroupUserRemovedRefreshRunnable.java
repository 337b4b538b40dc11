/*
 * UI-thread refresh after the user is removed from a group. It updates the unread count, refreshes
 * conversations when quanziMode is 0, and reloads GroupsActivity when that screen is the running
 * activity.
 */
package com.example.huihui.ui;

import android.util.Log;

import com.example.huihui.chat.activity.GroupsActivity;
import com.example.huihui.chat.utils.SdCardUtil;

  final class GroupUserRemovedRefreshRunnable
    implements Runnable
  {
	final GroupChangeListener2 listener;

    GroupUserRemovedRefreshRunnable(GroupChangeListener2 groupChangeListener)
    {
    	listener = groupChangeListener;
    }

    public final void run()
    {
      // Any exception from these steps is logged with its message under the tag "###" and
      // swallowed, so a failed refresh does not propagate on the UI thread and the later steps are
      // skipped.
      try
      {
    	  listener.activity.updateUnreadMessageCount();
    	  if (listener.activity.quanziMode == 0) {
    		  listener.activity.chatHistoryActivity.refreshConversations();
    	  }
        if (SdCardUtil.getRunningActivityName(listener.activity).equals(GroupsActivity.class.getName())) {
        	GroupsActivity.instance.onResume();
        }
      }
      catch (Exception e)
      {
        Log.e("###", "refresh exception " + e.getMessage());
      }
    }
  }
