/*
 * Shows a list of chat groups, one row_group row per item, with the group name in its name view.
 * The adapter keeps the caller's list reference rather than a copy, so getCount and getGroup
 * reflect later changes once the adapter is notified.
 */
package com.example.huihui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.example.huihui.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组或聊天室list的adapter
 */

public final class GroupListAdapter extends ArrayAdapter {
    private LayoutInflater inflater;

    private List<EMGroup> groups = new ArrayList<EMGroup>();

    public GroupListAdapter(Context context, List<EMGroup> list) {
        super(context, 1, list);
        inflater = LayoutInflater.from(context);
        groups = list;
    }

    public EMGroup getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, with only its text reset; a new row is inflated without
        // a parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_group, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getGroup(position).getGroupName());
        return convertView;
    }

}
