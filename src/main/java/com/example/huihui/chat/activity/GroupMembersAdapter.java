/*
 * Feeds the group details grid with one cell per member name, followed by an add cell and then a
 * remove cell. The public deleteMode flag is shared with the click and touch listeners, which set
 * or clear it and call notifyDataSetChanged so getView redraws. Member display names and avatars
 * are looked up in the activity's memberStore by user name. Who sees the two button cells depends
 * on the group owner and its invite setting.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.example.huihui.model2.ConfigBean;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.List;

final class GroupMembersAdapter extends ArrayAdapter<String> {
   final GroupDetailsActivity activity;
   
   private int layoutResId;
   /**
    * While true, member cells show a delete badge, a tap on a member removes it, and the add and
    * remove cells are hidden.
    */
   public boolean deleteMode;
   private List<String> items;
   
   /**
    * objects is expected to hold member user names as Strings; the same grid layout id is given to
    * the superclass and used to inflate cells.
    */
   public GroupMembersAdapter(GroupDetailsActivity activity, Context context, List objects) {
      super(context, R.layout.grid, objects);
      this.activity = activity;
      items = objects;
      layoutResId = R.layout.grid;
      deleteMode = false;
   }
   
   // Two extra cells for the add and remove buttons
   @Override
   public int getCount() {
      // With 3 members the count is 5: positions 0 to 2 are members, 3 is the add cell and 4 is
      // the remove cell.
      return super.getCount() + 2;
   }
   
   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View itemView = convertView;
      final GroupDetailsViewHolder holder;
      
      // A new cell is inflated and its view holder stored in the tag only when there is no
      // recycled view; otherwise the stored holder is reused.
      if (convertView == null) {
         itemView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
         holder = new GroupDetailsViewHolder(activity);
         holder.avatarView = (ImageView) itemView.findViewById(R.id.button_avatar);
         holder.nameView = (TextView) itemView.findViewById(R.id.name);
         holder.badgeView = (ImageView) itemView.findViewById(R.id.badge_delete);
         
         itemView.setTag(holder);
      } else {
         holder = (GroupDetailsViewHolder) itemView.getTag();
      }
      
      // The last position is the remove cell, drawn with the minus image and no name.
      if (position == getCount() - 1) {
         holder.nameView.setText("");
         holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
               R.drawable.smiley_minus_btn_nor));
         
         // Only the owner can remove members; for anyone else the cell stays in the grid but is
         // invisible, so it keeps its slot.
         if (!activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
            // 如果不是创建者或者没有相应权限，不提供加减人按钮
            itemView.setVisibility(View.INVISIBLE);
         } else {
            // 不是删除模式，显示加减按钮
            if (deleteMode) {
               itemView.setVisibility(View.INVISIBLE);
            } else {
               itemView.setVisibility(View.VISIBLE);
               holder.badgeView.setVisibility(View.INVISIBLE);
            }
            
            // The listener is set whenever the owner binds this cell, including while it is hidden
            // in delete mode.
            holder.avatarView.setOnClickListener(new EnterDeleteModeListener(this));
         }
      } else if (position == getCount() - 2) {
         // The second-to-last position is the add cell, shown to the owner, or to any member when
         // the group allows invites.
         holder.nameView.setText("");
         holder.avatarView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
               R.drawable.smiley_add_btn_nor));
         
         // 如果不是创建者或者没有相应权限，不提供加减人按钮
         if (!activity.group.isAllowInvites()
               && !activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
            itemView.setVisibility(View.INVISIBLE);
         } else {
            // 不是删除模式，显示加减按钮
            if (deleteMode) {
               itemView.setVisibility(View.INVISIBLE);
            } else {
               itemView.setVisibility(View.VISIBLE);
               holder.badgeView.setVisibility(View.INVISIBLE);
            }
            holder.avatarView.setOnClickListener(new AddMemberClickListener(this));
         }
      } else {
         // All other positions map directly to member names, so position 0 shows the first name in
         // the list.
         String username = getItem(position);
         // The lookup result is used without a null check, so each member name needs an entry in
         // memberStore; its folder id is shown as the name and its path loads the avatar.
         ConfigBean friendBean = activity.memberStore.getByJid(username);
         holder.nameView.setText(friendBean.getFolderId());
         // A recycled view may have been a hidden button cell, so the cell and its avatar are made
         // visible again.
         itemView.setVisibility(View.VISIBLE);
         holder.avatarView.setVisibility(View.VISIBLE);
         holder.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
         ImageLoader2.getInstance(getContext()).displayImage(holder.avatarView, friendBean.getPath(),
               R.drawable.invite_reg_no_photo, 7);
         
         if (deleteMode) {
            holder.badgeView.setVisibility(View.VISIBLE);
         } else {
            holder.badgeView.setVisibility(View.INVISIBLE);
         }
         // Each bind sets a new listener holding this position's user name, replacing whatever the
         // recycled view carried.
         holder.avatarView.setOnClickListener(new MemberClickListener(this, username));
      }
      
      return itemView;
   }
}
