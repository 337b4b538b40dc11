/*
 * Shows a JSON array of return requests as list rows, each with an order id, a creation date and a
 * colored status label. setItems and clear replace the backing array and notify the list.
 * getCount, getItem and getView all read that same array by position. getView reuses a recycled
 * row through the BackListViewHolder kept in its tag, so inflation and view lookup happen once per
 * row view.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.text.Html;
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

public final class BackListAdapter extends BaseAdapter implements View.OnClickListener{

	private Activity activity;
	/**
	 * Starts as an empty array rather than null, so getCount returns 0 before any data is set.
	 */
	private JSONArray items = new JSONArray();
	private static String TAG = "TongchengFlightBackAdapter";

	public BackListAdapter(Activity activity){
		this.activity = activity;
	}
	
	public final void clear(){
		items = new JSONArray();
		this.notifyDataSetChanged();
	}
	
	/**
	 * A null argument is ignored, which keeps the current rows and skips the refresh; clear is the
	 * way to empty the list.
	 */
	public final void setItems(JSONArray items){
		if (items != null){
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
		Object item = null;
		// An out-of-range position raises JSONException here; it is logged and null is returned.
		try {
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return item;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		JSONObject item;
		View contentView = convertView;
		BackListViewHolder holder = null;
		try {
			item = this.items.getJSONObject(position);
			// A row view is inflated only when the list has none to recycle, and its holder is
			// saved in the tag so later calls skip findViewById.
			if (convertView == null){
				holder = new BackListViewHolder();
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongcheng_flight_back_item, null);
				holder.orderCodeView = (TextView)contentView.findViewById(R.id.orderCode);
				holder.statusView = (TextView)contentView.findViewById(R.id.orderStatus);
				holder.timeView = (TextView)contentView.findViewById(R.id.orderTime);
				contentView.setTag(holder);
			}
			else{
				contentView = convertView;
				holder = (BackListViewHolder)convertView.getTag();
			}
			holder.orderCodeView.setText(item.getString("OrderId"));
			holder.timeView.setText(item.getString("CreateDate"));
			// Only "1" and "2" are tested; any other status string falls to the last branch, and
			// "2" is the only one drawn in grey (#949494).
			if(item.getString("Status").equals("1")){
				holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>处理中</font>"));
			}
			else if(item.getString("Status").equals("2")) {
				holder.statusView.setText(Html.fromHtml("<font color='#949494'>已退回</font>"));
			}
			else {
				holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>成功</font>"));
			}
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return contentView;
	}

	@Override
	public final void onClick(View view) {
	}
}
