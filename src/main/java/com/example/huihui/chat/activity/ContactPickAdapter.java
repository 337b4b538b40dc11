/*
 * Backs a checkable contact list, grouped by letter, for picking group members. setContacts copies
 * the given list and allocates a fresh checkedStates array of the same length. getView binds each
 * row and shows a letter header only on the first row of each letter group. It also attaches a
 * ContactCheckListener that writes into checkedStates. Contacts whose ids are in the activity's
 * selectedIds are drawn checked, disabled and gray, and are forced to true in checkedStates. The
 * section methods use the sort letter's first char as the section index, and LetterSelectListener
 * uses that index to scroll.
 */
package com.example.huihui.chat.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.huihui.sortlistview.SortModel;
import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public final class ContactPickAdapter extends BaseAdapter implements SectionIndexer {
    final GroupPickContactsActivity activity;
    /**
     * The adapter owns this copy; setContacts refills it and never keeps the caller's list.
     */
    private List<SortModel> contacts = new ArrayList();
    private Context context;
    /**
     * Holds one flag per contact, indexed by list position. It is null until the first setContacts
     * call, but getCount is 0 before then, so no row reads it.
     */
    boolean[] checkedStates;
    
    public ContactPickAdapter(GroupPickContactsActivity activity, Context context){
        this.activity = activity;
        this.context = context;
    }
    
    /**
     * A null argument is ignored, which keeps the current contacts and checks. A real list resets
     * every check to false, because the old indices would no longer line up with the new rows.
     */
    public final void setContacts(List<SortModel> contacts) {
        if (contacts != null) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
            checkedStates = new boolean[this.contacts.size()];
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.contacts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Scans linearly and returns the first row whose upper-cased sort-letter char equals
     * sectionIndex, or -1 if no contact matches. For example, 'B' (66) matches the first row whose
     * sort letter starts with 'B' or 'b'.
     */
    @Override
    public final int getPositionForSection(int sectionIndex) {
        int size = this.getCount();
        for (int i = 0; i < size; i++) {
            String sortStr = ((SortModel) this.contacts.get(i)).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the raw first char, not upper-cased. getPositionForSection compares against the
     * upper-cased char, so the header check in getView only matches when the sort letter already
     * starts in upper case.
     */
    @Override
    public final int getSectionForPosition(int position) {
        return ((SortModel) this.contacts.get(position)).getSortLetter().charAt(0);
    }

    @Override
    public final Object[] getSections() {
        return null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SortModel mContent = this.contacts.get(position);
        ContactViewHolder holder = null;
        // Only a new row inflates the layout and looks up its child views; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.row_contact_with_checkbox, null);
            holder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
            holder.nameView = (TextView) convertView.findViewById(R.id.realName);
            holder.checkBox= (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        // For rows Ann, Amy, Bob, the header shows 'A' on Ann, is hidden on Amy and shows 'B' on
        // Bob. Visibility is set in both branches because a recycled row may still carry the
        // previous row's header.
        if (position == getPositionForSection(section)) {
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(mContent.getSortLetter());
        } else {
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.nameView.setText(mContent.getName());
        String path = mContent.getPhotoUrl();
        String id = mContent.getId();
        holder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2.getInstance(context).displayImage(holder.pictureView, path, R.drawable.invite_reg_no_photo, 7);
        // Contacts that are already selected get the gray checkbox
        if(activity.selectedIds != null && activity.selectedIds.contains(id)){
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
        }else{
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);
        }
        if (holder.checkBox != null) {
            // The listener is replaced before setChecked, so the change writes into this row's
            // slot rather than the slot of the row this view showed before.
            holder.checkBox.setOnCheckedChangeListener(new ContactCheckListener(this, position));
            // Members who are already selected stay checked and locked. Other rows restore their
            // stored flag, because a recycled checkbox still holds the previous row's state.
            if(activity.selectedIds.contains(id)){
                holder.checkBox.setChecked(true);
                holder.checkBox.setEnabled(false);
                checkedStates[position] = true;
            }else{
                holder.checkBox.setEnabled(true);
                holder.checkBox.setChecked(checkedStates[position]);
            }
        }
        return convertView;
    }
}
