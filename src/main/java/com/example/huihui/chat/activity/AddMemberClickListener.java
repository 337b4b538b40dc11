/*
 * Handles a tap on the grid's add cell by opening the contact picker for this group, with the
 * group id passed as the groupId extra.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.util.EMLog;

final class AddMemberClickListener implements View.OnClickListener {
   final GroupMembersAdapter adapter;
   
   AddMemberClickListener(GroupMembersAdapter adapter) {
      this.adapter = adapter;
   }
   
   @Override
   public void onClick(View v) {
      EMLog.d("GroupDetailsActivity", "添加按钮被点击");
      // Request code 0 is how the activity's onActivityResult will recognise the picker's result
      // when it comes back.
      adapter.activity.startActivityForResult(
         (new Intent(adapter.activity, GroupPickContactsActivity.class)).putExtra("groupId", adapter.activity.groupId), 0);
   }
}
