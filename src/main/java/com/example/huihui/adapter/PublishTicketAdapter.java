/*
 * Lists tickets from a JSON array with a title, a validity range and a coloured status. setData
 * replaces the array, appendData adds to it and clear empties it, and each of these redraws the
 * list. Rows reuse convertView and keep a PublishTicketViewHolder in the view tag.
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

public final class PublishTicketAdapter extends BaseAdapter implements
		View.OnClickListener {

	private static String logTag = "PublishTicketAdapter";

	private JSONArray items = new JSONArray();

	private Activity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public PublishTicketAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void clear() {
		this.items = new JSONArray();
		this.notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference, so later appendData calls add to that same array.
	 */
	public final void setData(JSONArray data) {
		if (data != null) {
			this.items = data;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 
	 * @param data
	 * @throws JSONException
	 */
	public final void appendData(JSONArray data) throws JSONException {
		// Each element is appended in order after the current ones. With 10 rows and 5 new ones,
		// the new rows take positions 10 to 14. A null array adds nothing and skips the redraw.
		if (data != null) {
			for (int i = 0; i < data.length(); i++) {
				this.items.put(data.get(i));
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 取记录数
	 */
	@Override
	public final int getCount() {
		return this.items.length();
	}

	/**
	 * 取当前项
	 */
	@Override
	public final Object getItem(int i) {
		Object o = null;
		try {
			// An index out of range is logged and gives null.
			o = this.items.get(i);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return o;
	}

	/**
	 * 取ID
	 */
	@Override
	public final long getItemId(int i) {
		return i;
	}

	/**
	 * 取视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		try {
			JSONObject json = this.items.getJSONObject(position);
			PublishTicketViewHolder holder;
			// Only a new view is inflated; a recycled one supplies its holder through the tag.
			if (view != null) {
				holder = (PublishTicketViewHolder) view.getTag();
			} else {
				holder = new PublishTicketViewHolder();

				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				view = inflater.inflate(R.layout.activity_my_ticket_item, null);
				holder.titleView = (TextView) view.findViewById(R.id.ticketName);
				holder.validTimeView = (TextView) view
						.findViewById(R.id.ticketVaildTime);
				holder.statusView = (TextView) view
						.findViewById(R.id.ticketStatus);
				view.setTag(holder);
			}
			holder.titleView.setText(json.getString("Title"));
			// The two date strings are joined with a dash after the 有效期: label, exactly as the
			// data gives them.
			holder.validTimeView.setText("有效期:" + json.getString("MinDateTime")
					+ "-" + json.getString("MaxDateTime"));
			// Status is compared as a string: "0" is not started (blue), "1" is in progress (red),
			// "2" is ended (grey). Any other value clears statusView.
			if (json.getString("Status").equals("0")) {
				holder.statusView.setText(Html
						.fromHtml("<font color='#1E90FF'>未开始</font>"));
			} else if (json.getString("Status").equals("1")) {
				holder.statusView.setText(Html.fromHtml("<font color='#FF0000'>进行中</font>"));
			} else if (json.getString("Status").equals("2")) {
				holder.statusView.setText(Html.fromHtml("<font color='#D1D1D1'>已结束</font>"));
			} else {
				holder.statusView.setText("");
			}

		} catch (JSONException e) {
			// A missing key stops filling the row, and fields not yet set keep the recycled view's
			// text.
			Log.e(logTag, "", e);
		}
		return view;
	}

	/**
	 * 单击
	 */
	@Override
	public final void onClick(View v) {

	}
}
