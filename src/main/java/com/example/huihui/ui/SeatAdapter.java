/*
 * Feeds the seat grid from activity.seatList, the JSON array the list task fills, plus one
 * trailing tile for adding a seat. It reads the activity's array on every call rather than a copy,
 * so replacing seatList and calling notifyDataSetChanged is enough to show new data. Each cell is
 * a square label sized from the screen width. Real seats show "SeatName" over the label's original
 * background, while the last cell shows the add icon and no text.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeatAdapter extends BaseAdapter {
	
	final ActivityMenuSeatManage activity;
	private LayoutInflater inflater;
	private Context context;
	
	public SeatAdapter(ActivityMenuSeatManage activity,Context context) {
		super();
		this.activity = activity;
		inflater=LayoutInflater.from(context);
		this.context=context;
	}

	// One extra cell for the add-seat tile
	@Override
	public final int getCount() {
		return activity.seatList.length() + 1;
	}

	@Override
	public final Object getItem(int position) {
		Object obj = null;
		try {
			// At the add tile's position the index is past the array, so org.json throws; the
			// error is logged and null is returned.
			obj = activity.seatList.get(position);
		} catch (JSONException e) {
			Log.e(ActivityMenuSeatManage.logTag, "", e);
		}

		return obj;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		try {
			JSONObject jo = null;
			if (position < activity.seatList.length()) {
				// jo stays null for the add tile and is read only in the branch for real seats.
				jo = activity.seatList.getJSONObject(position);
			}

			SeatViewHolder viewHolder = null;
			if (convertView != null) {
				view = convertView;
				viewHolder = (SeatViewHolder) view.getTag();
			} else {
				view = inflater.inflate(
						R.layout.activity_menu_seat_item, parent,
						false);

				viewHolder = new SeatViewHolder(this);
				viewHolder.label = (TextView) view
						.findViewById(R.id.txtCate);
				// The inflated background is kept in the label's tag so a recycled view that last
				// showed the add icon can get it back.
				viewHolder.label.setTag(viewHolder.label.getBackground());

				view.setTag(viewHolder);
			}
			WindowManager windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);  
	        Display display = windowManager.getDefaultDisplay();  
	        DisplayMetrics  metrics = new DisplayMetrics();  
	        display.getMetrics(metrics);  
	        
	        int pwidth = metrics.widthPixels;
	        
	        // Square cells, four per row
	        android.widget.LinearLayout.LayoutParams lp=(android.widget.LinearLayout.LayoutParams)viewHolder.label.getLayoutParams();
	        // On a 1080-pixel-wide screen, (1080 - 100) / 4 gives 245-pixel sides; integer
	        // division drops any remainder.
	        lp.width=((pwidth-100)/4);
	        lp.height=((pwidth-100)/4);
	        viewHolder.label.setLayoutParams(lp);
	        
	        if (position == activity.seatList.length()) {
	        	viewHolder.label.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.addicon));
	        	viewHolder.label.setText("");
			} else {
				// Restoring the saved background here matters because convertView may come from
				// the add tile.
				viewHolder.label.setBackgroundDrawable((Drawable) viewHolder.label.getTag());
				viewHolder.label.setText(jo.getString("SeatName"));
			}

		} catch (JSONException e) {
			Log.e(ActivityMenuSeatManage.logTag, "", e);
		}

		return view;
	}
}
