/*
 * Lists card transactions from a JSON array, one row per entry with amount, type, date and shop.
 * Items arrive through setItems, appendItems or clear, which notify the list. getView inflates
 * activity_consume_item once per recycled row and caches the four text views in a
 * ConsumeViewHolder tag. It colours the amount by transaction type.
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

public final class MyCardConsumeAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String logTag = "MyCardConsumeAdapter";
	private Activity activity;
	private JSONArray items;

	public MyCardConsumeAdapter(Activity activity) {
		this.activity = activity;
		items = new JSONArray();
	}

	public void clear() {
		items = new JSONArray();

		notifyDataSetChanged();
	}

	/**
	 * A null array is ignored. Otherwise the caller's array is stored by reference.
	 */
	public void setItems(JSONArray jsonArray) {
		if (jsonArray != null) {
			items = jsonArray;
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends in order with one notify at the end. A throw from get keeps the earlier elements and
	 * skips the notify.
	 */
	public void appendItems(JSONArray jsonArray) throws JSONException {
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); ++i) {
				items.put(jsonArray.get(i));
			}
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return items.length();
	}

	/**
	 * Returns null, after logging, when position is outside the array.
	 */
	public Object getItem(int position) {
		Object item = null;
		try {
			item = items.get(position);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}

		return item;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, final ViewGroup parent) {
		final ConsumeViewHolder holder;

		try {
			JSONObject item = items.getJSONObject(position);
			// Inflated once per recycled row. Later binds reuse the holder from the tag.
			if (convertView == null) {
				holder = new ConsumeViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.activity_consume_item, null);
				holder.money = (TextView) convertView
						.findViewById(R.id.txtMoney);
				holder.type = (TextView) convertView.findViewById(R.id.txtType);
				holder.date = (TextView) convertView.findViewById(R.id.txtDate);
				holder.shop = (TextView) convertView.findViewById(R.id.txtShop);

				convertView.setTag(holder);
			} else {
				holder = (ConsumeViewHolder) convertView.getTag();
			}

			try {
				// Only a transTypeName exactly equal to 充值 shows the amount in #1E90FF; every
				// other type shows it in #FF0000. For example, amount 50.00 with that type renders
				// as a blue 50.00. A missing transTypeName throws here, before any field of the
				// row is set.
				if (item.getString("transTypeName").equals("充值")) {
					holder.money.setText(Html.fromHtml("<font color='"
							+ "#1E90FF" + "'>" + item.getString("amount")
							+ "</font>"));
				} else {
					holder.money.setText(Html.fromHtml("<font color='"
							+ "#FF0000" + "'>" + item.getString("amount")
							+ "</font>"));
				}
				holder.type.setText(item.getString("transTypeName"));
				holder.date.setText(item.getString("transDate"));
				holder.shop.setText(item.getString("shopName"));

			} catch (JSONException e) {
				Log.e(logTag, "", e);
			}
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return convertView;
	}

	public void onClick(View v) {

	}

}
