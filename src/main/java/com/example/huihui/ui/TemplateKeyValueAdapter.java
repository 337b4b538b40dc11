/*
 * List adapter that shows the Value field of each object in service.shopArray as a one-line row.
 * It reads the array on every call without keeping a copy, so shopArray must be non-null before
 * the list asks for rows. LoadTemplateKeyValueTask sets it before opening the template dialog.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板列表适配器
 */
final class TemplateKeyValueAdapter extends BaseAdapter {
    TemplateKeyValueAdapter(ServiceBaseInfo service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The length is read on each call, so the count follows whatever array shopArray holds at
        // that moment.
        return service.shopArray.length();
    }

    @Override
    public Object getItem(int position) {
        Object object = null;
        try {
            // An out-of-range position makes get throw JSONException; the trace is printed and
            // null is returned.
            object = service.shopArray.get(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable if the array is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject object;
        TextView view;

        try {
            object = service.shopArray.getJSONObject(position);

            // Rows are recycled: search_list_item is inflated only when no convertView is offered.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.search_list_item, null);
            }

            view = (TextView) convertView.findViewById(R.id.text1);
            // Each element must be a JSONObject with a Value key. Otherwise the JSONException
            // trace is printed and the row is returned with no new text set.
            view.setText(object.getString("Value"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private Context context;
    final ServiceBaseInfo service;
}
