/*
 * List adapter for flight orders stored in a JSONArray, recycling rows through
 * PlaneOrderViewHolder tags. Each row shows the route, the departure date and time, the airports,
 * the airline short name with flight number, the price, and a pay button whose visibility is set
 * on every bind.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.config.AppKeys;
import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaneOrderAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String TAG = "PlaneOrderAdapter";
	private JSONArray items = new JSONArray();
	private Activity activity;

	public PlaneOrderAdapter(Activity activity) {
		this.activity = activity;
	}

	public final void clear() {
		items = new JSONArray();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return items.length();
	}

	public final Object getItem(int pos) {
		try {
			return items.get(pos);
		} catch (JSONException e) {
			Log.e(PlaneOrderAdapter.TAG, "", e);
		}
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int pos, View convertView, ViewGroup parent) {
		PlaneOrderViewHolder holder = null;
		View result = convertView;
		try {
			// If the item is not an object or any key is missing, the exception is logged and the
			// view is returned only partly filled.
			JSONObject order = items.getJSONObject(pos);
			if (convertView == null) {
				holder = new PlaneOrderViewHolder();
				result = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.activity_plane_order_item, null);
				holder.cityView = (TextView) result.findViewById(R.id.txtCity);
				holder.startTimeView = (TextView) result
						.findViewById(R.id.txtStartTime);
				holder.airportView = (TextView) result
						.findViewById(R.id.txtAirport);
				holder.flightNumberView = (TextView) result
						.findViewById(R.id.txtFlyNumber);
				holder.priceView = (TextView) result.findViewById(R.id.txtPrice);
				holder.payButton = (Button) result.findViewById(R.id.btnPay);
				result.setTag(holder);
			} else {
				holder = (PlaneOrderViewHolder) convertView.getTag();
			}
			holder.cityView.setText(order.getString("departureCity") + "-"
					+ order.getString("arrivalCity"));
			holder.startTimeView.setText(order.getString("departureDate") + " "
					+ order.getString("departureTime"));
			holder.airportView.setText(order.getString("departureAirportName")
					+ "-" + order.getString("arrivalAirportName"));
			// The airline name and flight number are joined with no separator; for example, "XY"
			// and "1234" give "XY1234".
			holder.flightNumberView.setText(order
					.getString("shortCompanyName")
					+ order.getString("flightNum"));
			// The price string is shown as given after a yuan sign, with no number formatting.
			holder.priceView.setText("￥" + order.getString("hhPurchasePrice"));
			// This check reads the AppKeys.toBePaidKey constant, not the order, so every row gets
			// the same visibility.
			if (AppKeys.toBePaidKey.equals("0")) {
				holder.payButton.setVisibility(View.VISIBLE);
			} else {
				holder.payButton.setVisibility(View.GONE);
			}
			// A new listener is attached on each bind and replaces the one from the row's previous
			// use.
			holder.payButton.setOnClickListener(new PlaneOrderPayClickListener(
					this));
		} catch (JSONException e) {
			Log.e(TAG, "", e);
		}
		return result;
	}

	public final void onClick(View view) {
	}

	/**
	 * Uses the caller's array as the data and redraws; null is ignored and leaves the current rows
	 * in place.
	 */
	public final void setItems(JSONArray items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}
}
