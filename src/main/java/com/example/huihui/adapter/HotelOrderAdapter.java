/*
 * Renders a JSON array of hotel orders as list rows with the hotel and room names, room count,
 * amount, creation time and a status label. setItems swaps in a new array, addItems appends to the
 * current one and clear resets it to empty, and each then notifies the list. getCount, getItem and
 * getView read that one array by position. Rows are recycled through the HotelOrderViewHolder kept
 * in each row's tag.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotelOrderAdapter  extends BaseAdapter implements View.OnClickListener{

		private Activity activity;
		/**
		 * Starts empty so the list reports zero rows before any data arrives, and so addItems
		 * always has an array to append to.
		 */
		private JSONArray items = new JSONArray();
		private static String TAG = "TongchengHotelOrderAdapter";

		public HotelOrderAdapter(Activity activity){
			this.activity = activity;
		}
		
		public final void clear(){
			items = new JSONArray();
			this.notifyDataSetChanged();
		}
		
		/**
		 * The array is kept by reference, so a later addItems also appends to the caller's own
		 * array. A null argument does nothing.
		 */
		public final void setItems(JSONArray items){
			if (items != null){
				this.items = items;
				this.notifyDataSetChanged();
			}
		}
		
		/**
		 * Elements are put one by one into the current array, and the list is notified once after
		 * the loop; a null argument does nothing.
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
			return this.items.length();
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
			JSONObject item;
			View contentView = convertView;
			HotelOrderViewHolder holder = null;
			try {
				item = this.items.getJSONObject(position);
				// A row is inflated only when there is none to recycle, and its holder goes into
				// the tag for later calls.
				if (convertView == null){
					holder = new HotelOrderViewHolder();
					contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tongcheng_hotel_orders_item, null);
					holder.hotelNameView = (TextView)contentView.findViewById(R.id.hotelName);
					holder.roomNameView = (TextView)contentView.findViewById(R.id.roomName);
					holder.roomCountView = (TextView)contentView.findViewById(R.id.roomNumber);
					holder.roomPriceView = (TextView)contentView.findViewById(R.id.roomPrice);
					holder.statusView = (TextView)contentView.findViewById(R.id.orderStatus);
					holder.timeView = (TextView)contentView.findViewById(R.id.orderTime);
					contentView.setTag(holder);
				}
				else{
					contentView = convertView;
					holder = (HotelOrderViewHolder)convertView.getTag();
				}
				holder.hotelNameView.setText(item.getString("hotelName"));
				holder.roomNameView.setText(item.getString("roomName"));
				// A roomCount of 2 is shown as "2间".
				holder.roomCountView.setText(item.getString("roomCount")+"间");
				// orderAmount is read as a double and shown with two decimals, so 128.5 becomes
				// "￥128.50"; a non-numeric value throws JSONException and stops binding this row.
				holder.roomPriceView.setText(String.format("￥%.2f",item.getDouble("orderAmount")));
				// createDate is parsed and then printed with the same pattern, so it shows in
				// zero-padded form; if parsing fails the time is left blank and the rest of the
				// row is still filled.
				SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					holder.timeView.setText(formater.format((long) (formater.parse(item.getString("createDate")).getTime())));
				} catch (ParseException e) {
					holder.timeView.setText("");
					e.printStackTrace();
				}
				// Codes "1" to "6" set the status text; other codes clear it. Numeric codes match too, because
				// getString returns them as text.
				if(item.getString("orderStatus").equals("1")){
					holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>待确认</font>"));
				}
				else if(item.getString("orderStatus").equals("2")) {
					holder.statusView.setText(Html.fromHtml("<font color='#949494'>已取消</font>"));
				}
				else if(item.getString("orderStatus").equals("3")) {
					holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>已确认</font>"));
				}
				else if(item.getString("orderStatus").equals("4")) {
					holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>已入住</font>"));
				}
				else if(item.getString("orderStatus").equals("5")) {
					holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>未入住</font>"));
				}
				else if(item.getString("orderStatus").equals("6")) {
					holder.statusView.setText(Html.fromHtml("<font color='#48A2F5'>暂存</font>"));
				}
				else {
					holder.statusView.setText("");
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
