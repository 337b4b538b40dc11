/*
 * Shows cards, each row giving the merchant name, card title and logo from a JSON object. Items
 * arrive through setItems, appendItems or clear, which notify the list. getView inflates
 * my_card_list_item once per recycled row and caches the views in a CardViewHolder tag. It passes
 * logoMidUrl to ImageLoader2 together with a placeholder drawable and the value 10.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyCardAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String logTag = "MyCardAdapter";
	private Activity activity;
	private JSONArray items;

	public MyCardAdapter(Activity activity) {
		this.activity = activity;
		
		items = new JSONArray();
	}

	public void clear() {
		items = new JSONArray();

		notifyDataSetChanged();
	}

	/**
	 * A null array is ignored. Otherwise the reference is kept, so appendItems later grows the
	 * caller's own array.
	 */
	public void setItems(JSONArray jsonArray) {
		if (jsonArray != null) {
			items = jsonArray;
			notifyDataSetChanged();
		}
	}

	/**
	 * Copies elements in order and notifies once after the loop. If get throws, the elements
	 * already added stay and no notify is sent.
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
		final CardViewHolder holder;

		// If the item at position is not a JSON object, the view is returned unbound.
		try {
			JSONObject item = items.getJSONObject(position);
			if (convertView == null) {
				holder = new CardViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.my_card_list_item, null);

				holder.logo = (ImageView) convertView
						.findViewById(R.id.cardLogo);
				holder.mctName = (TextView) convertView
						.findViewById(R.id.mctName);
				holder.cardName = (TextView) convertView
						.findViewById(R.id.cardName);


				convertView.setTag(holder);
			} else {
				holder = (CardViewHolder) convertView.getTag();
			}

			// Keys here are lower camel case (allName, cardTitle, logoMidUrl). A missing one stops
			// binding at that field, which also skips the image load.
			try {
				holder.mctName.setText(item.getString("allName"));
				holder.cardName.setText(item.getString("cardTitle"));
			
			
				holder.logo.setScaleType(ImageView.ScaleType.FIT_XY);
				String url = item.getString("logoMidUrl");
				com.example.huihui.util.ImageLoader2.getInstance(activity).displayImage(
						holder.logo, url, R.drawable.invite_reg_no_photo, 10);
			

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
