/*
 * Backs a list of customer-service contacts from a JSONArray of objects. setItems or clear swap in
 * a whole array and refresh the list, while getCount and getItem read it. getView inflates one row
 * per entry and caches its three child views in a CustomServiceViewHolder2 stored in the row's
 * tag. Each row shows the NickName and Account strings and loads PhotoMidUrl into the logo through
 * ImageLoader2, with a placeholder drawable.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服 - 适配器
 */
public final class CustomServiceAdapter2 extends BaseAdapter implements View.OnClickListener {

    private static String TAG = "MyCustomServiceAdapter";
    private Activity activity;
    /**
     * Starts as an empty array, so getCount returns 0 until setItems is called.
     */
    private JSONArray items = new JSONArray();

    public CustomServiceAdapter2(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清空
     */
    public final void clear() {
        this.items = new JSONArray();
        this.notifyDataSetChanged();
    }

    /**
     * 初始化
     */
    public final void setItems(JSONArray items) {
        // A null argument is ignored, so the current rows stay and no refresh is triggered.
        if (items != null) {
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.items.length();
    }

    @Override
    public final Object getItem(int position) {
        try {
            // An out-of-range position raises JSONException, which is logged and turned into a
            // null return.
            return this.items.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
            return null;
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CustomServiceViewHolder2 holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            holder = new CustomServiceViewHolder2();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.activity_custom_service_item, null);

            holder.logoView = (ImageView) convertView.findViewById(R.id.memberLogo);

            holder.nameView = (TextView) convertView.findViewById(R.id.memberName);
            holder.phoneView = (TextView) convertView.findViewById(R.id.memberPhone);
            convertView.setTag(holder);
        } else {
            holder = (CustomServiceViewHolder2) convertView.getTag();
        }
        // A JSONException from a missing key is only logged, so fields after it are not updated,
        // and the row is still returned.
        try {
            JSONObject item = this.items.getJSONObject(position);
            holder.nameView.setText(item.getString("NickName"));
            holder.phoneView.setText(item.getString("Account"));
            holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(this.activity).displayImage(holder.logoView, item.getString("PhotoMidUrl"),
                    R.drawable.invite_reg_no_photo);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return convertView;
    }

    @Override
    public final void onClick(View v) {

    }
}
