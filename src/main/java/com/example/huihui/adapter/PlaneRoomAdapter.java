/*
 * Adapts a JSONArray of cabin or fare offers to rows that show the supplier name, an optional
 * economy-class discount, the discounted price and an order button. setItems and clear change the
 * data and refresh the list. getView caches views in a PlaneRoomHolder tag and gives each row's
 * button a PlaneRoomClickListener that carries the row's JSON object.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlaneRoomAdapter extends BaseAdapter implements
		OnClickListener {
	private static String logTag = "ActivityPlaneRoomAdapter";
	private JSONArray items;
	Activity activity;
	String planeId;

	// 构造器
	public PlaneRoomAdapter(Activity activity, String m_planeId) {
		this.items = new JSONArray();
		this.activity = activity;
		this.planeId = m_planeId;
	}

	public void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The array is kept by reference. A null argument keeps the old data and skips the refresh.
	 */
	public void setItems(JSONArray objs) {
		if (objs != null) {
			this.items = objs;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		try {
			item = this.items.get(position);
		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		PlaneRoomHolder holder;
		JSONObject jobj;

		try {
			// A non-object entry or a missing field, including a non-numeric "discount", skips the
			// rest of the bind and returns convertView unchanged.
			jobj = this.items.getJSONObject(position);
			if (v == null) {
				holder = new PlaneRoomHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.activity_plane_room_item, null);

				holder.nameView = (TextView) v.findViewById(R.id.txtRoom);
				holder.priceView = (TextView) v.findViewById(R.id.txtPrice);
				holder.timeView = (TextView) v
						.findViewById(R.id.txtDiscount);
				holder.button = (Button) v.findViewById(R.id.btnOrder);

				v.setTag(holder);
			} else {
				holder = (PlaneRoomHolder) v.getTag();
			}

			holder.nameView.setText(jobj.getString("supplierName"));

			double discount = jobj.getDouble("discount");
			// The discount line shows only for values strictly between 0 and 10. For example, 8.5
			// becomes "经济舱8.5折", while 0, 10 or larger hides the view with GONE.
			if (discount > 0.00 && discount < 10.00) {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText("经济舱" + discount + "折");
			} else {
				holder.timeView.setVisibility(View.GONE);
			}

			// The price string is shown after a yuan sign, as stored.
			holder.priceView.setText("￥" + jobj.getString("discountPrice"));

			// A new listener is made on each bind, so a recycled row's button always carries the
			// object for its current position.
			holder.button
					.setOnClickListener(new PlaneRoomClickListener(this, jobj));

		} catch (JSONException e) {
			Log.e(logTag, "", e);
		}
		return v;
	}

	@Override
	public void onClick(View v) {
	}

}
