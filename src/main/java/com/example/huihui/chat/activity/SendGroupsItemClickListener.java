/*
 * When a group is tapped, stores its group id as the activity's toUsername and opens the
 * AlertDialog activity with cancel enabled and a confirmation message. The answer comes back to
 * the activity's onActivityResult under request code 1.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class SendGroupsItemClickListener
implements AdapterView.OnItemClickListener {
    final SendGroupsActivity activity;

    SendGroupsItemClickListener(SendGroupsActivity sendGroupsActivity) {
        this.activity = sendGroupsActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The target id is stored before the dialog opens, so it is already set when the result
        // arrives.
        this.activity.toUsername = this.activity.adapter.getGroup(position).getGroupId();
        Intent intent = new Intent(this.activity, AlertDialog.class);
        intent.putExtra("cancel", true);
        intent.putExtra("titleIsCancel", true);
        intent.putExtra("msg", "\u786e\u5b9a\u8981\u53d1\u9001\u4fe1\u606f\uff1f");
        this.activity.startActivityForResult(intent, 1);
    }
}
