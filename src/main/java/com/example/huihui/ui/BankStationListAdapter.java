/*
 * Shows bank branches in a list, reading rows from the bankArray field on
 * SelectBankStationActivity rather than from a copy of its own. QueryBankStationTask passes each
 * new result to setBankStations, which stores it on the activity and asks the list to redraw. Each
 * row shows the item's OrgName in text1.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行网点列表适配器
 */
final class BankStationListAdapter extends BaseAdapter {

    /**
     * Owner of the shared bankArray; it must hold a non-null array before the list first calls
     * getCount.
     */
    final SelectBankStationActivity activity;
    private Context context;

    BankStationListAdapter(SelectBankStationActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Replaces the activity's array, so later getCount and getView calls read the new results once
     * notifyDataSetChanged fires.
     */
    public final void setBankStations(JSONArray bankArray) {
        activity.bankArray = bankArray;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return activity.bankArray.length();
    }

    @Override
    public final Object getItem(int position) {
        Object result = null;
        try {
            // An out-of-range position throws JSONException here, which is logged, and null is
            // returned.
            result = activity.bankArray.get(position);
        } catch (JSONException e) {
            Log.e(SelectBankStationActivity.tag, "", e);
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
            JSONObject item = activity.bankArray.getJSONObject(position);
            if (view == null) {
                // Inflates only when no recycled view is given; a recycled row just gets its text
                // replaced.
                view = LayoutInflater.from(context).inflate(R.layout.search_list_item, null);
            }
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            text1.setText(item.getString("OrgName"));
        } catch (JSONException e) {
            Log.e(SelectBankStationActivity.tag, "", e);
        }
        return view;
    }
}
