/*
 * Shows a JSONArray of customer service contacts as list rows, each with a nickname and a photo.
 * Callers give the data through setItems or empty it with clear, and both tell the list to redraw.
 * getView then reads the JSON object at each position and fills a recycled or newly inflated row
 * through a CustomServiceViewHolder. The photo is loaded by ImageLoader2, with a placeholder
 * drawable.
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
 * CustomServiceAdapter 在线客服
 */
public final class CustomServiceAdapter extends BaseAdapter implements
        View.OnClickListener {

    private static String TAG = "CustomServiceAdapter";

    /**
     * This starts as an empty array, so getCount is 0 until setItems is called.
     */
    private JSONArray items = new JSONArray();
    private Activity activity;

    /**
     * 构造CustomServiceAdapter
     * 
     * @param activity
     */
    public CustomServiceAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 清空列表
     */
    public void clear() {
        this.items = new JSONArray();
        this.notifyDataSetChanged();
    }

    /**
     * 设置列表项目.清空原有项目内容
     */
    public void setItems(JSONArray items) {
        // A null argument is ignored, and the rows already shown stay as they are.
        if (items != null) {
            // The adapter keeps the caller's array object itself, not a copy of its elements.
            this.items = items;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.length();
    }

    @Override
    public Object getItem(int position) {
        // JSONArray.get throws for a position out of range, so this returns null in that case.
        try {
            return this.items.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // This throws JSONException if the element is not a JSON object, and the catch below
            // handles it.
            JSONObject item = this.items.getJSONObject(position);

            CustomServiceViewHolder holder;
            // A recycled row already carries its holder as its tag, so findViewById runs only once
            // per inflated row.
            if (convertView == null) {
                holder = new CustomServiceViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.custom_service_item, null);

                holder.imageView = (ImageView) convertView
                        .findViewById(R.id.iv_picture);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.realName);

                convertView.setTag(holder);
            } else {
                holder = (CustomServiceViewHolder) convertView.getTag();
            }

            // If "NickName" or "PhotoMidUrl" is missing, the exception skips the rest of the
            // binding. A recycled row can then keep part of its old content.
            holder.nameView.setText(item.getString("NickName"));
            String url = item.getString("PhotoMidUrl");
            // FIT_XY stretches the photo to fill the view's bounds, whatever its aspect ratio.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader2.getInstance(this.activity).displayImage(holder.imageView, url,
                    R.drawable.invite_reg_no_photo);

            return convertView;
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
    }
}
