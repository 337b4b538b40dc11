/*
 * Renders a JSON array of scenic-spot ticket orders as rows with the name, rebate, ticket count,
 * amount, travel date and payment status. setItems replaces the array, addItems appends to it and
 * clear empties it, and each notifies the list. getCount, getItem and getView read that array by
 * position. Rows are recycled through the ScenicOrderViewHolder stored in each view's tag.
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

public final class ScenicOrderAdapter extends BaseAdapter implements View.OnClickListener{

	private Activity activity;
	private JSONArray items = new JSONArray();
	private static String TAG = "TongchengScenicOrderAdapter";

	public ScenicOrderAdapter(Activity activity){
		this.activity = activity;
	}
	
	public final void clear(){
		items = new JSONArray();
		this.notifyDataSetChanged();
	}
	
	/**
	 * The array is kept by reference and a null argument is ignored.
	 */
	public final void setItems(JSONArray items){
		if (items != null){
			this.items = items;
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * Elements are appended to the current array, which may be the caller's array from setItems,
	 * and the list is notified once after the loop.
	 */
	public final void addItems(JSONArray items) throws JSONException{
		if (items != null){
			int len = items.length();
			for (int i = 0; i < len; i++) {
				this.items.put(items.get(i));
			}
			this.notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		return items.length();
	}

	@Override
	public final Object getItem(int position) {
		Object item = null;
		try {
			// An out-of-range position is logged, and null is returned.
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
		View contentView = convertView;
		JSONObject item = null;
		ScenicOrderViewHolder holder = null;
		try {
			item = items.getJSONObject(position);
			// A row is inflated only when there is none to recycle, and its holder is stored in
			// the tag.
			if (convertView == null){
				holder = new ScenicOrderViewHolder();
				contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongcheng_scenic_orders_item, null);
				holder.nameView = (TextView)contentView.findViewById(R.id.orderName);
				holder.statusView = (TextView)contentView.findViewById(R.id.orderStatus);
				holder.timeView = (TextView)contentView.findViewById(R.id.orderTime);
				holder.numberView = (TextView)contentView.findViewById(R.id.orderNumber);
				holder.backView = (TextView)contentView.findViewById(R.id.orderBack);
				holder.priceView = (TextView)contentView.findViewById(R.id.orderPrice);
				contentView.setTag(holder);
			}
			else{
				contentView = convertView;
				holder = (ScenicOrderViewHolder)convertView.getTag();
			}
			holder.nameView.setText(item.getString("sceneryName"));
			// The rebate is shown as a raw string; getString also turns a numeric value into text.
			holder.backView.setText(item.getString("rebate"));
			holder.numberView.setText(item.getString("ticketQuantity")+"张");
			// ticketAmount is formatted to two decimals, so 56 becomes "￥56.00".
			holder.priceView.setText(String.format("￥%.2f",item.getDouble("ticketAmount")));
			holder.timeView.setText(item.getString("travelDate"));
			// Only payStatus "1" and "3" have their own labels; every other value, "2" included,
			// shows the grey cancelled label.
			if(item.getString("payStatus").equals("1")){
				holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>预订成功</font>"));
			}else if(item.getString("payStatus").equals("3")){
				holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>已使用</font>"));
			}
			else{
				holder.statusView.setText(Html.fromHtml("<font color='#949494'>已取消</font>"));
			}
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return contentView;
	}

	@Override
	public final void onClick(View view) {}
}
