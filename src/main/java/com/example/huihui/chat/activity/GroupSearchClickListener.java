/*
 * Reads the group number typed into the activity's query field and opens the group profile screen
 * for it as the "groupId" extra, sliding in from the right.
 */
package com.example.huihui.chat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.huihui.ui.R;

/**
 * 按群号查找群：打开群简介，在那里加入或申请加入
 */
final class GroupSearchClickListener implements View.OnClickListener {
    final GroupsActivity activity;

    GroupSearchClickListener(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // trim drops surrounding spaces; an empty field still opens the profile screen, with an
        // empty id.
        String groupId = ((EditText) activity.findViewById(R.id.query)).getText().toString().trim();
        activity.startActivity(new Intent(activity, GroupSimpleDetailActivity.class).putExtra("groupId", groupId));
        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
