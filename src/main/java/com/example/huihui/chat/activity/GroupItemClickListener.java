/*
 * Routes taps in the group list either to group creation or to a group chat. Both paths start the
 * screen for a result with request code 0 and use the same slide-in transition.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;
import com.example.huihui.ui.R;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final GroupsActivity activity;
    
    GroupItemClickListener(GroupsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last row opens the new group screen
        if (position == this.activity.adapter.getCount() - 1) {
            this.activity.startActivityForResult(new Intent(this.activity, NewGroupActivity.class), 0);
            this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        } else {
            Intent intent = new Intent(this.activity, ChatActivity.class);
            intent.putExtra("chatType", 2);
            // Adapter items are looked up at position - 1, so the list rows are offset by one from
            // the adapter. For example, tapping list row 3 opens the group at adapter index 2.
            intent.putExtra("groupId", ((EMGroup) this.activity.adapter.getItem(position - 1)).getGroupId());
            activity.startActivityForResult(intent, 0);
            this.activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }
}
