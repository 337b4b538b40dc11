/*
 * Lists the JSON items held in SelectActivityType.items. The screen's type string decides which
 * field each row shows: MerchantName for "merchant", Value for "model" and AllName for
 * "merchants". Each row uses the shared search_list_item layout with one text1 view.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表数据适配器
 * 说明：负责列表条目数据渲染过程
 */
final class SelectTypeListAdapter extends BaseAdapter {

    /**
     * Source of both the items array and the type string; both must be set before the list first
     * asks for a count.
     */
    final SelectActivityType type;
    private Context context;

    SelectTypeListAdapter(SelectActivityType type, Context context) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return type.items.length();
    }

    @Override
    public final Object getItem(int position) {
        Object result = null;
        try {
            // An out-of-range position is logged and null is returned.
            result = type.items.get(position);
        } catch (JSONException e) {
            Log.e(SelectActivityType.TAG, "", e);
        }
        return result;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        try {
            JSONObject item = this.type.items.getJSONObject(position);
            if (view == null) {
                // Inflated only when no recycled view is given; a recycled row keeps its view and
                // gets new text.
                view = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            }
            TextView text1 = (TextView) view.findViewById(R.id.text1);

            // Any other type value leaves text1 unchanged, so a recycled row keeps its previous
            // text.
            if (this.type.type.equals("merchant")) {
                text1.setText(item.getString("MerchantName"));
            } else if (this.type.type.equals("model")) {
                text1.setText(item.getString("Value"));
            } else if (this.type.type.equals("merchants")) {
                text1.setText(item.getString("AllName"));
            }
        } catch (JSONException e) {
            // A bad position or missing key is logged, and the view is returned as it stands.
            Log.e(SelectActivityType.TAG, "", e);
        }
        return view;
    }
}
