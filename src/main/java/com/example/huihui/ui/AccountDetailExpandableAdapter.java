/*
 * Feeds an expandable list from the activity's detailList JSON array: each group is one JSON
 * object, and its children come from an array nested inside it. The activity's isSelectSeat flag
 * picks the mode. "0" reads children from "RecordsList" with one child layout and set of keys, and
 * any other value reads the nested "detailList" with another layout. Every count, item and view
 * method reads the activity's fields on each call, so the activity must set detailList and
 * isSelectSeat before the list asks for data. Rows are recycled through a ViewHolder3 stored as
 * the view tag when a row is first inflated.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适配器
 */
final class AccountDetailExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Built once in the constructor and reused for every group and child inflation.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owner of the detailList array and the isSelectSeat mode flag that every method below reads.
     */
    final ActivityAccountDetail activity;

    public AccountDetailExpandableAdapter(ActivityAccountDetail activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Stays null when the group, the nested array or the index is missing, because the
        // JSONException is only logged.
        JSONObject jsonObject = null;
        try {
            if (activity.isSelectSeat.equals("0")) {
                jsonObject = activity.detailList.getJSONObject(groupPosition).getJSONArray("RecordsList").getJSONObject(childPosition);
            } else {
                jsonObject = activity.detailList.getJSONObject(groupPosition).getJSONArray("detailList").getJSONObject(childPosition);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside its group, so children of different groups can share an
        // id.
        return childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Mode "0" takes the child from the group's "RecordsList"; any other mode takes it from
        // the group's nested "detailList".
        JSONObject jsonObject = null;
        ViewHolder3 viewHolder3;
        try {
            if (activity.isSelectSeat.equals("0")) {
                jsonObject = activity.detailList.getJSONObject(groupPosition).getJSONArray("RecordsList").getJSONObject(childPosition);
            } else {
                jsonObject = activity.detailList.getJSONObject(groupPosition).getJSONArray("detailList").getJSONObject(childPosition);
            }
            // A layout is inflated only when there is no recycled view, and the layout chosen
            // depends on the current mode.
            if (convertView == null) {
                viewHolder3 = new ViewHolder3();
                if (activity.isSelectSeat.equals("0")) {
                    convertView = inflater.inflate(R.layout.my_card_goods_meirong_child, null);
                } else
                    convertView = inflater.inflate(R.layout.my_card_goods_child, null);

                // The holder's field names do not match the ids: goodsName, price, num, goodsNum
                // and date go to addressView, labelView, valueView, statusView and numberView.
                viewHolder3.addressView = (TextView) convertView.findViewById(R.id.goodsName);
                viewHolder3.labelView = (TextView) convertView.findViewById(R.id.price);
                viewHolder3.valueView = (TextView) convertView.findViewById(R.id.num);
                viewHolder3.statusView = (TextView) convertView.findViewById(R.id.goodsNum);// 份数
                viewHolder3.numberView = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(viewHolder3);
            } else {
                viewHolder3 = (ViewHolder3) convertView.getTag();
            }
            // Mode "0" fills only the amount and the "UseDate" text. The other mode fills only the
            // name, the price and "MenuAmount", each number with a unit suffix.
            if (activity.isSelectSeat.equals("0")) {
                viewHolder3.statusView.setText(jsonObject.getString("Amount") + "份");
                viewHolder3.numberView.setText("使用时间" + ":" + jsonObject.getString("UseDate"));
            } else {
                viewHolder3.addressView.setText(jsonObject.getString("MenuName"));
                viewHolder3.labelView.setText(jsonObject.getString("MenuPrice") + "元");
                viewHolder3.valueView.setText(jsonObject.getString("MenuAmount") + "份");
            }

        } catch (JSONException e) {
            // After a JSON failure the view is returned in whatever state it had reached.
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Stays 0 if the group or its nested array cannot be read, so such a group expands to
        // nothing.
        int count = 0;
        try {
            if (activity.isSelectSeat.equals("0")) {
                count = activity.detailList.getJSONObject(groupPosition).getJSONArray("RecordsList").length();
            } else {
                count = activity.detailList.getJSONObject(groupPosition).getJSONArray("detailList").length();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        Object jsonObject = null;
        try {
            // Returns the raw element without casting it to JSONObject, or null if the index is
            // out of range.
            jsonObject = activity.detailList.get(groupPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public final int getGroupCount() {
        // One group per element of detailList, so detailList must be set before the list first
        // asks for its size.
        return activity.detailList.length();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids are plain positions, matching the position-based child ids.
        return groupPosition;
    }

    @Override
    public final View getGroupView(int position, boolean isExpanded, View convertView, ViewGroup parent) {

        JSONObject headJsonObject;
        ViewHolder3 viewHolder3;
        try {
            // Read before any inflation, so a bad index skips inflation as well.
            headJsonObject = activity.detailList.getJSONObject(position);
            if (convertView == null) {
                viewHolder3 = new ViewHolder3();
                convertView = inflater.inflate(R.layout.my_card_goods_group, null);
                viewHolder3.nameView = (TextView) convertView.findViewById(R.id.orderCode);
                viewHolder3.numberView = (TextView) convertView.findViewById(R.id.date);
                viewHolder3.timeView = (TextView) convertView.findViewById(R.id.useNum);
                viewHolder3.logoView = (ImageView) convertView.findViewById(R.id.ivPicture);

                convertView.setTag(viewHolder3);
            } else {
                viewHolder3 = (ViewHolder3) convertView.getTag();
            }

            // Mode "0" shows the set-menu name, the creation date and usage as
            // "UsedAmount/MenuAmount"; for example, 2 used out of 5 shows "2/5".
            if (activity.isSelectSeat.equals("0")) {
                viewHolder3.nameView.setText(headJsonObject.getString("MenuName"));// 菜单套餐名称
                viewHolder3.numberView.setText(headJsonObject.getString("CreateDate"));// 创建日期
                viewHolder3.timeView.setText(headJsonObject.getString("UsedAmount") + "/" + headJsonObject.getString("MenuAmount"));// 使用次数
            } else {
                // Only the other mode forces the picture visible; mode "0" leaves its visibility
                // as the layout sets it.
                viewHolder3.logoView.setVisibility(View.VISIBLE);
                viewHolder3.nameView.setText(headJsonObject.getString("OrderNumber"));// 订单号
                viewHolder3.numberView.setText(headJsonObject.getString("CreateDate"));// 创建时间
                viewHolder3.timeView.setText(headJsonObject.getString("PriceAmount") + "元");
            }
            // The arrow image is reset on every bind, so a recycled header always matches its own
            // expanded state.
            if (isExpanded) {
                viewHolder3.logoView.setImageResource(R.drawable.price_up);
            } else {
                viewHolder3.logoView.setImageResource(R.drawable.price_below);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;

    }

    @Override
    public final boolean hasStableIds() {
        // Ids come straight from positions in getGroupId and getChildId.
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list dispatches child clicks for all of them.
        return true;
    }

}
