/*
 * Adapts a JSONArray of card objects to a list, filling each row with the merchant name
 * ("AllName"), card title ("CardTitle") and a logo fetched from "LogoMidUrl". Callers replace the
 * data with setItems, extend it with appendItems or empty it with clear, and each of these calls
 * notifyDataSetChanged so the list redraws. getView reuses recycled rows through a
 * CardSelectHolder kept in the row's tag, so the child views are looked up only when a row is
 * first inflated.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CardSelectAdapter extends BaseAdapter implements
		OnClickListener {
	private static String logTag = "SelectVIPCardAdapter";
	private Activity activity;
	private JSONArray items;

	// 构造器
	public CardSelectAdapter(Activity m_activity) {
		this.items = new JSONArray();
		this.activity = m_activity;
	}

	public void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	/**
	 * The given array is kept by reference, not copied, so later appendItems calls add to the
	 * caller's array. A null argument leaves the current data in place and skips the refresh.
	 */
	public void setItems(JSONArray objs) {
		if (objs != null) {
			this.items = objs;
			notifyDataSetChanged();
		}
	}

	/**
	 * Puts each element of objs, in order, onto the end of the current array, then refreshes the
	 * list once. A null argument does nothing.
	 */
	public void appendItems(JSONArray objs) throws JSONException {
		if (objs != null) {
			for (int i = 0; i < objs.length(); ++i) {
				this.items.put(objs.get(i));
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.length();
	}

	@Override
	public Object getItem(int position) {
		// When position is outside the array, JSONArray.get throws, the error is logged and null
		// is returned.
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
		// The position doubles as the id, so ids change whenever items are replaced or cleared.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		CardSelectHolder holder;
		JSONObject jobj;
		try {
			// The entry is read before any view work. If it is not a JSON object, or one of the
			// three fields is missing, the catch skips the rest and convertView is returned as it
			// came in.
			jobj = this.items.getJSONObject(position);
			if (v == null) {
				holder = new CardSelectHolder();

				LayoutInflater vi = LayoutInflater.from(parent.getContext());
				v = vi.inflate(R.layout.activity_card_select_item, null);
				holder.cardLogo = (ImageView) v.findViewById(R.id.cardLogo);
				holder.mctName = (TextView) v.findViewById(R.id.mctName);
				holder.cardName = (TextView) v.findViewById(R.id.cardName);

				// Storing the holder in the tag lets a recycled row skip the findViewById calls.
				v.setTag(holder);
			} else {
				holder = (CardSelectHolder) v.getTag();
			}
			holder.mctName.setText(jobj.getString("AllName"));
			holder.cardName.setText(jobj.getString("CardTitle"));
			holder.cardLogo.setScaleType(ScaleType.FIT_XY); 
			String url = jobj.getString("LogoMidUrl");
			// The image is passed to the shared ImageLoader2 instance for this activity, along
			// with a drawable resource and the number 10.
			ImageLoader2.getInstance(activity).displayImage(holder.cardLogo, url,
					R.drawable.invite_reg_no_photo, 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return v;
	}

	@Override
	public void onClick(View v) {
	}

}
