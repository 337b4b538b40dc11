/*
 * Asks for confirmation before the group's chat history is cleared, by opening the app's
 * AlertDialog activity with a cancel option and a confirmation message.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;

final class ClearChatRecordClickListener implements View.OnClickListener {
   final GroupDetailsActivity activity;
   
   ClearChatRecordClickListener(GroupDetailsActivity activity) {
      this.activity = activity;
   }
   
   @Override
   public void onClick(View v) {
      Intent intent = new Intent(activity, AlertDialog.class);
      intent.putExtra("cancel", true);
      intent.putExtra("titleIsCancel", true);
      intent.putExtra("msg", "确定清空此群的聊天记录吗？");
      // Request code 3 lets the activity tell this confirmation's result apart from its other
      // requests.
      activity.startActivityForResult(intent, 3);
   }
}
