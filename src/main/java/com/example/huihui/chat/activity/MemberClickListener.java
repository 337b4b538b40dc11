/*
 * Handles a tap on a member cell, with the branch chosen by the adapter's deleteMode flag at click
 * time. Outside delete mode it opens that member's detail screen. In delete mode it refuses to
 * remove the current user, stops if there is no network, and otherwise shows a progress dialog and
 * starts RemoveMemberRunnable on a new thread with the member's name and that dialog.
 */
package com.example.huihui.chat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;
import com.example.huihui.ui.FriendDetail;
import com.example.huihui.ui.R;

final class MemberClickListener implements View.OnClickListener {
   final GroupMembersAdapter adapter;
   private final String friendId;
   
   MemberClickListener(GroupMembersAdapter adapter, String friendId) {
      this.adapter = adapter;
      this.friendId = friendId;
   }
   
   @Override
   public void onClick(View v) {
      if (adapter.deleteMode) {
         // 如果是删除自己，提示不能删除
         if (EMChatManager.getInstance().getCurrentUser().equals(friendId)) {
            // Trying to remove yourself only shows a message in the app's AlertDialog activity;
            // nothing is sent to the server.
            adapter.activity.startActivity(new Intent(adapter.activity, AlertDialog.class).putExtra("msg", "不能删除自己"));
            adapter.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
         } else { // 删除他人
            // 删除被点中的成员
            if (!NetUtils.hasNetwork(adapter.activity.getApplicationContext())) {
               Toast.makeText(adapter.activity.getApplicationContext(),
                     adapter.activity.getString(R.string.network_unavailable), 0).show();
               // Returning here, before any progress dialog exists, leaves nothing open to
               // dismiss.
               return;
            }
            
            EMLog.d("group", "remove user from group:" + friendId);
            String st5 = "正在移除...";
            final ProgressDialog pd = new ProgressDialog(adapter.activity);
            pd.setMessage(st5);
            // Taps outside the dialog do not close it, so it stays up while the removal runs; the
            // dialog is handed to the removal task below.
            pd.setCanceledOnTouchOutside(false);
            pd.show();
            final String username = friendId;
            new Thread(new RemoveMemberRunnable(this, username, pd)).start();
         }
      } else {
         // 正常情况下点击user，进入用户详情
         adapter.activity.startActivity(new Intent(adapter.activity, FriendDetail.class).putExtra("friendId", friendId));
         // The same slide-in animation is used here as for the self-removal message.
         adapter.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
      }
   }
}
