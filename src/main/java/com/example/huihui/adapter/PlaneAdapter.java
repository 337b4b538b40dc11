/*
 * Backs a list of flight entries held in a JSONArray: setPlanes swaps in a new array and clear
 * empties it, each followed by notifyDataSetChanged. getView inflates activity_plane_item once per
 * recycled row and fills it with departure and arrival times and code names, carrier, lowest price
 * and discount. getItem returns null when the position is out of range.
 */
package com.example.huihui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaneAdapter extends BaseAdapter implements View.OnClickListener {
    private static String TAG = "ActivityPlaneAdapter";
    private JSONArray planes;

    public PlaneAdapter() {
        planes = new JSONArray();
    }

    public final void clear() {
        planes = new JSONArray();
        notifyDataSetChanged();
    }

    /**
     * A null array is ignored so the current list stays; otherwise the caller's array is kept by
     * reference.
     */
    public final void setPlanes(JSONArray data) {
        if (data != null) {
            this.planes = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        return this.planes.length();
    }

    @Override
    public final Object getItem(int position) {
        Object obj = null;
        try {
            obj = this.planes.get(position);
        } catch (JSONException e) {
            Log.e(TAG, "", e);
        }
        return obj;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View retView = convertView;
        try {
            JSONObject item = this.planes.getJSONObject(position);
            ListItemViewHolder holder;
            // Views are looked up only on first inflation and cached in the tag; a recycled view
            // reuses that holder.
            if (convertView == null) {
                holder = new ListItemViewHolder();
                retView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_plane_item, null);
                holder.amountView = (TextView) retView.findViewById(R.id.txtStartTime);
                holder.typeView = (TextView) retView.findViewById(R.id.txtStartAirport);
                holder.numberView = (TextView) retView.findViewById(R.id.txtEndtTime);
                holder.dateView = (TextView) retView.findViewById(R.id.txtEndAirport);
                holder.statusView = (TextView) retView.findViewById(R.id.txtPlane);
                holder.remarkView = (TextView) retView.findViewById(R.id.txtPrice);
                holder.extraView = (TextView) retView.findViewById(R.id.txtDiscount);
                retView.setTag(holder);
            } else {
                holder = (ListItemViewHolder) convertView.getTag();
            }
            holder.amountView.setText(item.getString("dptTime"));
            holder.typeView.setText(item.getString("dptCodeName"));
            holder.numberView.setText(item.getString("arrTime"));
            holder.dateView.setText(item.getString("arrCodeName"));
            holder.statusView.setText(item.getString("airlineCompany"));
            double discount = item.getDouble("lowestDiscount");
            // The discount label shows only for values strictly between 0 and 10, e.g. 7.5 appears
            // in the label while 0 or 10 hides it; it is hidden explicitly so a recycled row
            // doesn't keep an old label.
            if (discount > 0.0d && discount < 10.0d) {
                holder.extraView.setVisibility(View.VISIBLE);
                holder.extraView.setText("经济舱" + discount + "折");
            } else {
                holder.extraView.setVisibility(View.GONE);
            }
            holder.remarkView.setText("￥" + item.getString("lowestPrice"));
            return retView;
        } catch (JSONException e) {
            // A missing key or non-numeric lowestDiscount throws, so the row is returned with only
            // the fields set before the failure.
            Log.e(TAG, "", e);
            return retView;
        }
    }

    @Override
    public final void onClick(View v) {
    }
}
