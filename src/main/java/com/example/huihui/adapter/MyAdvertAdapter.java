/*
 * Shows advert rows from a JSON array, each with a title over a stretched image. setItems or clear
 * replace the array and notify the list. getView inflates my_advert_item once per recycled row and
 * caches the two views in an AdvertViewHolder tag. It then hands the OldImgUrl address to
 * ImageLoader2 with a placeholder drawable.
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

public final class MyAdvertAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String logTag = "MyAdvertAdapter";
	private Activity activity;
	private JSONArray items;

	/**
	 * The activity is kept only to obtain the ImageLoader2 instance in getView.
	 */
	public MyAdvertAdapter(Activity activity) {
		this.activity = activity;
		
		items = new JSONArray();
	}

	public void clear() {
		items = new JSONArray();

		notifyDataSetChanged();
	}

	public void setItems(JSONArray jsonArray) {
		if (jsonArray != null) {
			items = jsonArray;
			notifyDataSetChanged();
		}
	}

	public int getCount() {

		return items.length();
	}

	/**
	 * Returns null, after logging, for a position outside the array.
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
		final AdvertViewHolder holder;

		try {
			JSONObject item = items.getJSONObject(position);
			if (convertView == null) {
				holder = new AdvertViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.my_advert_item, null);

				holder.advertLogo = (ImageView) convertView
						.findViewById(R.id.advertLogo);
				holder.title = (TextView) convertView.findViewById(R.id.advertTitle);


				convertView.setTag(holder);
			} else {
				holder = (AdvertViewHolder) convertView.getTag();
			}

			// A missing Title or OldImgUrl stops binding at that point, so the image load is
			// skipped and the recycled row keeps its old picture.
			try {
				
				holder.title.setText(item.getString("Title"));
				// An alpha of 150 out of 255 makes the title's background about 59% opaque. The
				// layout must give the title a background, because a null drawable here throws an
				// exception that is not caught.
				holder.title.getBackground().setAlpha(150);
				holder.advertLogo.setScaleType(ImageView.ScaleType.FIT_XY);
				String url = item.getString("OldImgUrl");
				holder.advertLogo.setScaleType(ImageView.ScaleType.FIT_XY);
				com.example.huihui.util.ImageLoader2.getInstance(activity).displayImage(
						holder.advertLogo, url, R.drawable.invite_reg_no_photo);
	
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
