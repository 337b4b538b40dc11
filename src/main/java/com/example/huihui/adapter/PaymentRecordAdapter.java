/*
 * List adapter for transaction records held in a JSONArray. setItems replaces the data,
 * appendItems adds to it and clear empties it, each calling notifyDataSetChanged when it changes
 * the data. getView recycles rows through PaymentRecordViewHolder tags and fills in the amount,
 * the colored income/expense label, the transaction number and the date.
 */
package com.example.huihui.adapter;

import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentRecordAdapter extends BaseAdapter {
	private static String TAG = "PaymentAdapter";
	private JSONArray items = new JSONArray();

	public final void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.length();
	}

	/**
	 * Logs and returns null when the array has no value at position, for example an index past the
	 * end.
	 */
	public final Object getItem(int position) {
		Object item;
		try {
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(TAG, "", e);
			item = null;
		}
		return item;
	}

	public final long getItemId(int id) {
		return id;
	}

	/**
	 * A JSONException, such as one from a missing key, is printed and the row is returned as
	 * filled so far, so a recycled row can keep text from its earlier item.
	 */
	public final View getView(int pos, View convertView, ViewGroup parent) {
		PaymentRecordViewHolder holder;
		View result = convertView;
		try {
			JSONObject json = this.items.getJSONObject(pos);
			if (convertView == null) {
				holder = new PaymentRecordViewHolder();
				result = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.tran_records_item, null);
				holder.amountView = ((TextView) result.findViewById(R.id.txt_amount));
				holder.typeView = ((TextView) result
						.findViewById(R.id.txt_type));
				holder.numberView = ((TextView) result
						.findViewById(R.id.txt_transactionnumber));
				holder.dateView = ((TextView) result
						.findViewById(R.id.txt_transactiondate));
				result.setTag(holder);
			} else {
				holder = (PaymentRecordViewHolder) convertView.getTag();
			}
			// Two decimals are always shown; for example, an amount of 12.5 becomes 12.50.
			holder.amountView.setText(String.format("%.2f", new Object[] { Double.valueOf(json
							.getDouble("amount")) }));
			// The label text is looked up in incomeExpenditureLabels by tradingOperations and is
			// followed by transactionType in full-width parentheses.
			String type = json.getString("tradingOperations");
			// income is shown in green, everything else in red
			if (AppKeys.incomeKey.equals(type)) {
				holder.typeView.setText(Html
						.fromHtml("<font color='#339900'>"
								+ AppKeys.incomeExpenditureLabels
										.get(type)
								+ "</font>（"
								+ json
										.getString("transactionType")
								+ "）"));
			} else {
				holder.typeView.setText(Html
						.fromHtml("<font color='#FF0000'>"
								+ AppKeys.incomeExpenditureLabels
										.get(type)
								+ "</font>（"
								+ json
										.getString("transactionType")
								+ "）"));
			}

			holder.numberView.setText(json.getString("transactionNumber"));
			holder.dateView.setText(json.getString("transactionDate"));
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Copies each element onto the current array. If get throws midway, the earlier elements stay
	 * appended and no redraw is requested. Null is ignored.
	 */
	public final void appendItems(JSONArray items) throws JSONException {
		if (items != null) {
			for (int i = 0; i < items.length(); ++i) {
				this.items.put(items.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's array itself, so later changes to it show on the next redraw; null is
	 * ignored.
	 */
	public final void setItems(JSONArray items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
}
