/*
 * Feeds an expandable list from the JSON array agency.agencyArray held by the owning
 * ActivityAgency. Each element of that array is a group row, and the elements of its
 * "SecARelationshipList" array are that group's child rows. Counts, items and views are read from
 * the shared array on every call, so the list always reflects its current content. Both row
 * builders inflate a layout once, cache its subviews in an ItemViewHolder tag, then fill in the
 * name, a settlement label, a star rating from "DaiLiLevel" and a photo loaded through
 * ImageLoader2. JSON lookup failures are printed rather than thrown.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.huihui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no copy of the data. Every method indexes agency.agencyArray afresh, so replacing or
 * editing that array in the activity changes what the list shows.
 */
final class AgencyListAdapter extends BaseExpandableListAdapter {
    final ActivityAgency agency;
    private Context context;
    private LayoutInflater inflater;
    
    public AgencyListAdapter(ActivityAgency agency, Context context) {
        this.agency = agency;
        this.context = context;
        // Built once from the given context and reused for every row that has to be inflated.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean hasStableIds(){
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // The child id is simply the child's position inside its group. For example, the third
        // child of any group gets id 2. Group ids below follow the same rule with the group
        // position.
        return childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        JSONObject json = null;
        try {
            // Path: the group object at groupPosition, then its "SecARelationshipList" array, then
            // the entry at childPosition. A missing key or a bad index prints the trace and
            // returns null.
            json = agency.agencyArray.getJSONObject(groupPosition).getJSONArray("SecARelationshipList").getJSONObject(childPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            // A group object without a "SecARelationshipList" array counts as having zero
            // children, so it expands to nothing instead of failing.
            count = agency.agencyArray.getJSONObject(groupPosition).getJSONArray("SecARelationshipList").length();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        Object obj = null;
        try {
            // JSONArray.get throws for an index outside the array, which here becomes a null
            // group.
            obj = agency.agencyArray.get(groupPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public final int getGroupCount() {
        return agency.agencyArray.length();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        JSONObject item;
        View view = convertView;
        try {
            item = agency.agencyArray.getJSONObject(groupPosition).getJSONArray("SecARelationshipList").getJSONObject(childPosition);
            ItemViewHolder viewHolder = null;
            // Only a fresh row is inflated and searched with findViewById. A recycled convertView
            // already carries its ItemViewHolder through setTag, which saves those lookups while
            // scrolling.
            if (view == null) {
                viewHolder = new ItemViewHolder();
                view = inflater.inflate(R.layout.agency_child, null);
                viewHolder.titleView = ((TextView) view.findViewById(R.id.name));
                viewHolder.priceView = ((TextView) view.findViewById(R.id.isJieSuan));
                viewHolder.ratingBar = ((RatingBar) view.findViewById(R.id.agencyRank));
                viewHolder.photoView = ((ImageView) view.findViewById(R.id.iv_logo));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }
            viewHolder.titleView.setText(item.getString("NickName"));
            // Only the exact string "0" shows the unsettled label. Any other value, such as "1",
            // shows the settled label.
            if (item.getString("IsJieSuan").equals("0")) {
                viewHolder.priceView.setText("未结算");
            } else {
                viewHolder.priceView.setText("已结算");
            }
        
            // Rating rules: an empty value or "DaiLiLevel_0" gives 0 stars, and
            // "DaiLiLevel_ShiYong" gives half a star. Any other value uses the integer after its
            // last underscore. For "DaiLiLevel_3", lastIndexOf("_") is 10, the substring starts at
            // 11, and the result is 3 stars. That suffix must be integer text for parseInt.
            if (item.getString("DaiLiLevel") != null && !item.getString("DaiLiLevel").equals("") &&
                    !item.getString("DaiLiLevel").equals("DaiLiLevel_0")) {
                if (item.getString("DaiLiLevel").equals("DaiLiLevel_ShiYong")) {//试用代理
                    viewHolder.ratingBar.setRating(0.5f);
                } else {//等级取下划线后的数字
                    viewHolder.ratingBar.setRating(Integer.parseInt(item.getString("DaiLiLevel").substring(item.getString("DaiLiLevel").lastIndexOf("_") + 1)));
                }
            } else {
                viewHolder.ratingBar.setRating(0);
            } 

            String imgUrl = item.getString("PhotoMidUrl");
            // The child photo is requested without a placeholder drawable, unlike the group row
            // below.
            ImageLoader2.getInstance(agency.activity).displayImage(viewHolder.photoView, imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        JSONObject item;
        View view = convertView;
        try {
            item = agency.agencyArray.getJSONObject(groupPosition);
            ItemViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ItemViewHolder();
                // The group layout adds a count view and an expand arrow to the fields the child
                // layout has.
                view = inflater.inflate(R.layout.group, null);
                viewHolder.titleView = ((TextView) view.findViewById(R.id.name));
                viewHolder.subtitleView = ((TextView) view.findViewById(R.id.count));
                viewHolder.priceView = ((TextView) view.findViewById(R.id.isJieSuan));
                viewHolder.ratingBar = ((RatingBar) view.findViewById(R.id.agencyRank));
                viewHolder.photoView = ((ImageView) view.findViewById(R.id.iv_logo));
                viewHolder.avatarView = ((ImageView) view.findViewById(R.id.iv_picture));
                view.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) view.getTag();
            }

            viewHolder.titleView.setText(item.getString("NickName"));

            // DaiLiCount is shown exactly as the string returned by the server.
            viewHolder.subtitleView.setText(item.getString("DaiLiCount"));
            if (item.getString("IsJieSuan").equals("0")) {
                viewHolder.priceView.setText("未结算");
            } else {
                viewHolder.priceView.setText("已结算");
            }
            
            // Uses the same rating rules as child rows: empty or level 0 gives zero stars, the
            // trial level gives half a star, otherwise the number after the last underscore.
            if (item.getString("DaiLiLevel") != null && !item.getString("DaiLiLevel").equals("") &&
                    !item.getString("DaiLiLevel").equals("DaiLiLevel_0")) {
                if (item.getString("DaiLiLevel").equals("DaiLiLevel_ShiYong")) {//试用代理
                    viewHolder.ratingBar.setRating(0.5f);
                } else {//等级取下划线后的数字
                    viewHolder.ratingBar.setRating(Integer.parseInt(item.getString("DaiLiLevel").substring(item.getString("DaiLiLevel").lastIndexOf("_") + 1)));
                }
            } else {
                viewHolder.ratingBar.setRating(0);
            } 
            
            String imgUrl = item.getString("PhotoMidUrl");
            // FIT_XY stretches the logo to fill its view. The group photo falls back to the
            // invite_reg_no_photo drawable.
            viewHolder.photoView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(agency.activity).displayImage(viewHolder.photoView, imgUrl, R.drawable.invite_reg_no_photo);

            // isExpanded is passed in by the list each time it draws the group, so the arrow
            // points down while the group is open and right while it is closed.
            if (isExpanded) {
                viewHolder.avatarView.setImageResource(R.drawable.buddy_header_arrow_down);
            } else {
                viewHolder.avatarView.setImageResource(R.drawable.buddy_header_arrow_right);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
