/*
 * Feeds the services JSON array of ActivityHotelInfo to a list view as one text cell per facility
 * entry. Each cell shows the entry's DescriptiveText and is sized to a quarter of the screen width
 * minus a margin.
 */
package com.example.huihui.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.huihui.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class HotelInfoAdapter extends BaseAdapter {

	final ActivityHotelInfo activity;

	public HotelInfoAdapter(ActivityHotelInfo activity) {
		this.activity = activity;
	}

	public int getCount() {
		// The count follows the activity's services array directly, so that array must be set
		// before the adapter is used.
		return activity.services.length();
	}

	public Object getItem(int position) {
		Object item = null;
		try {
			// Returns null after printing the exception when position lies outside the array.
			item = activity.services.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			JSONObject service = activity.services.getJSONObject(position);
			ViewHolder2 viewHolder = null;
			// Recycled rows reuse the holder stored in their tag, which skips findViewById.
			if (convertView != null) {
				viewHolder = (ViewHolder2) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(activity.activity).inflate(
						R.layout.activity_hotel_info_item, null, false);
				viewHolder = new ViewHolder2(this, (byte) 0);
				viewHolder.text = ((TextView) convertView
						.findViewById(R.id.txtSheshi));

				convertView.setTag(viewHolder);
			}
			WindowManager windowManager = (WindowManager) activity.activity
					.getSystemService(activity.activity.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;

			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.text
					.getLayoutParams();

			// Small screens keep a smaller margin: 320 px gives (320-35)/4 = 71, while 720 px
			// gives (720-150)/4 = 142 after integer division.
			if (screenWidth <= 320) {
				layoutParams.width = (screenWidth-35) / 4;
			}else{
				layoutParams.width = (screenWidth-150) / 4;
			}
			viewHolder.text.setLayoutParams(layoutParams);
			viewHolder.text.setText(service.getString("DescriptiveText"));

		} catch (JSONException e) {
			Log.e(ActivityHotelInfo.tag, "", e);
		}
		return convertView;
	}
}
