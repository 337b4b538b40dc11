/*
 * List adapter for contacts grouped under letter headers. updateList copies the given list into
 * the adapter's own list, so later changes to the caller's list do not show. getView pairs
 * getSectionForPosition with getPositionForSection so that a header appears only on the first
 * contact of each letter, and it loads each photo through ImageLoader2. Headers come out right
 * only when the list arrives grouped by sort letter.
 */
package com.example.huihui.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public final class SortAdapter extends BaseAdapter implements SectionIndexer{
    private List<SortModel> contacts = new ArrayList<SortModel>();
    private Context context;
    
    public SortAdapter(Context context) {
        this.context = context;
    }
    
    /**
     * A null list is ignored and keeps the current contents; an empty list clears them.
     */
    public final void updateList(List<SortModel> contacts) {
        if (contacts != null) {
            this.contacts.clear();
            this.contacts.addAll(contacts);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public final int getCount() {
        return contacts.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return contacts.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final int getSectionForPosition(int position) {
        // The section is the character code of the first sort character, e.g. "B" gives 66;
        // getPositionForSection compares against the same code.
        return contacts.get(position).getSortLetter().charAt(0);
    }
    
    @Override
    public final int getPositionForSection(int section) {
        // Linear scan from the top, so the first match is the start of the section; returns -1
        // when no contact's first character has that code.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    
    @Override
    public final Object[] getSections() {
        return null;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        final SortModel contact = contacts.get(position);
        // A row is inflated only when no recycled view is passed in; its child views are then
        // cached in a ViewHolder tag so reused rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.contact_item, null);
            viewHolder.photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
            viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.iv_picture);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.realName);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int section = getSectionForPosition(position);
        
        // Show the letter header only on the first item of its section
        if (position == getPositionForSection(section)) {
            viewHolder.catalogView.setVisibility(View.VISIBLE);
            viewHolder.catalogView.setText(contact.getSortLetter());
        } else {
            viewHolder.catalogView.setVisibility(View.GONE);
        }
        viewHolder.nameView.setText(contact.name);
        
        String photoUrl = contact.photoUrl;
        viewHolder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader2 imageLoader = ImageLoader2.getInstance(context);
        // The photo is requested on every bind, recycled rows included, with invite_reg_no_photo
        // as the fallback image.
        imageLoader.displayImage(viewHolder.pictureView, photoUrl, R.drawable.invite_reg_no_photo, 7);
        return convertView;
    }
}
