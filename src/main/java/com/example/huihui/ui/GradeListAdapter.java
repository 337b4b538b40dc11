/*
 * Shows the VIP card grades in MyCloudMenuAdd.vipGradeArray as rows with a name and a check box.
 * Each box's state is read from the screen's gradeIdList and written back to it by a
 * GradeCheckListener. Rows are recycled through GradeViewHolder tags. The array is read on every
 * call, so after it is replaced, notifyDataSetChanged shows the new one.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class GradeListAdapter extends BaseAdapter {
    final MyCloudMenuAdd menu;
    private Context context;
    private LayoutInflater inflater;
    
    public GradeListAdapter(MyCloudMenuAdd menu, Context context) {
        this.menu = menu;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // The count follows whatever array the screen holds at the moment, so vipGradeArray must
        // not be null when the list asks.
        return menu.vipGradeArray.length();
    }

    @Override
    public final Object getItem(int position) {
        Object menuClass = null;
        try {
            // An out-of-range position is logged and returns null.
            menuClass = menu.vipGradeArray.get(position);
        } catch (JSONException e) {
            Log.e(MyCloudMenuAdd.TAG, "", e);
        }
        return menuClass;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder holder;
        try {
            JSONObject menuGrade = menu.vipGradeArray.getJSONObject(position);
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in, and its holder is
                // kept in the view's tag for reuse.
                convertView = inflater.inflate(R.layout.activity_menu_add_public_item, parent, false);
                holder = new GradeViewHolder(this);
                holder.nameText = (TextView) convertView.findViewById(R.id.vipName);
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox_select);
                convertView.setTag(holder);
            } else {
                holder = (GradeViewHolder) convertView.getTag();
            }
            holder.nameText.setText(menuGrade.getString("GradeName"));
            // The old listener is cleared first; otherwise setChecked would fire the listener of
            // the grade this recycled view showed before and add or remove the wrong ID.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(menu.gradeIdList.contains(menuGrade.getString("VIPCardGradeID")));
            // A new listener is bound to this row's grade object on every bind.
            holder.checkBox.setOnCheckedChangeListener(new GradeCheckListener(this, menuGrade));
        } catch (JSONException e) {
            Log.e(MyCloudMenuAdd.TAG, "", e);
        }
        return convertView;
    }
}
