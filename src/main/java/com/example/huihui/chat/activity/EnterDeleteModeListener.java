/*
 * Turns on delete mode when the grid's remove cell is tapped. The refresh makes getView show
 * delete badges on members and hide the add and remove cells.
 */
package com.example.huihui.chat.activity;

import android.view.View;

import com.easemob.util.EMLog;

final class EnterDeleteModeListener implements View.OnClickListener {
   final GroupMembersAdapter adapter;
   
   EnterDeleteModeListener(GroupMembersAdapter adapter) {
      this.adapter = adapter;
   }
   
   @Override
   public void onClick(View v) {
      EMLog.d("GroupDetailsActivity", "删除按钮被点击");
      adapter.deleteMode = true;
      adapter.notifyDataSetChanged();
   }
}
