/*
 * Holds the avatar, badge and name views of one member cell, together with the details activity
 * that owns the cell.
 */
package com.example.huihui.chat.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class GroupDetailsViewHolder {
    final GroupDetailsActivity activity;
    
    public GroupDetailsViewHolder(GroupDetailsActivity activity){
        this.activity = activity;
    }
    
    ImageView avatarView;
    ImageView badgeView;
    TextView nameView;
}
