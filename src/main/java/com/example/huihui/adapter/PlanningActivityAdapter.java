/*
 * List adapter for planned activities held in a JSONArray, recycling rows through
 * PlanningActivityViewHolder tags. The mode string fixed at construction decides how the price
 * column is drawn. Each bind also builds a date-time range and a participant-requirements line,
 * and loads the poster image. setItems replaces the data, appendItems extends it and clear empties
 * it, and the data-changing paths end with notifyDataSetChanged.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.huihui.ui.R;
import com.example.huihui.util.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlanningActivityAdapter extends BaseAdapter implements View.OnClickListener {
	private static String TAG = "PlanningActivityAdapter";
	private JSONArray items = new JSONArray();
	/**
	 * Compared with equals on every bind, so it must not be null. "0" shows the current price and
	 * the struck-out original price; any other value shows the Fee text.
	 */
	private String mode;
	private Activity activity;

	public PlanningActivityAdapter(Activity activity, String mode) {
		this.mode = mode;
		this.activity = activity;
	}

	public final void clear() {
		this.items = new JSONArray();
		notifyDataSetChanged();
	}

	public final int getCount() {
		return this.items.length();
	}

	public final Object getItem(int position) {
		Object obj = null;
		try {
			obj = this.items.get(position);
		} catch (JSONException e) {
			Log.e(PlanningActivityAdapter.TAG, "", e);
		}

		return obj;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		PlanningActivityViewHolder holder = null;
		View v = convertView;
		try {
			JSONObject json = this.items.getJSONObject(position);
			if (convertView == null) {
				holder = new PlanningActivityViewHolder();
				v = LayoutInflater.from(parent.getContext()).inflate( R.layout.planning_activity_item, null);
				holder.logoView = (ImageView) v.findViewById(R.id.activityLogo);
				holder.nameView = (TextView) v.findViewById(R.id.activityName);
				holder.timeView = (TextView) v.findViewById(R.id.activityTime);
				holder.priceNowView = ((TextView) v.findViewById(R.id.price_now));
				holder.priceOldView = ((TextView) v.findViewById(R.id.price_old));
				holder.typeView = ((TextView) v.findViewById(R.id.activityType));
				holder.endTimeView = ((TextView) v.findViewById(R.id.endtime));
				holder.demandView = ((TextView) v.findViewById(R.id.demand));
				v.setTag(holder);
			} else {
				holder = (PlanningActivityViewHolder) v.getTag();
			}

			holder.nameView.setText(json.getString("ActivityName"));
			holder.timeView.setText(json.getString("ActStartDate") + "~"
					+ json.getString("ActEndDate") + " "
					+ json.getString("ActStartTime") + "至"
					+ json.getString("ActEndtTime"));
			// Mode "0" formats both prices to two decimals; for example, Price 99.5 gives ￥99.50.
			// Other modes hide the old price and show Fee unformatted.
			if (this.mode.equals("0")) {

				holder.priceOldView.setVisibility(View.VISIBLE);
				holder.priceNowView.setText(String.format("￥%.2f", new Object[] { Double.valueOf(json.getDouble("Price")) }));
				// The next line's setFlags replaces all paint flags with strike-through plus
				// anti-aliasing. In other modes the view is hidden, so a flag left on a recycled
				// row is not seen.
				holder.priceOldView.setText(String.format("￥%.2f", new Object[] { Double.valueOf(json.getDouble("OriginalPrice")) }));
				// strike through the original price
				holder.priceOldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

			} else {

				holder.priceOldView.setVisibility(View.GONE);
				holder.priceNowView.setText(json.getString("Fee"));
			}

			holder.typeView.setText(json.getString("ActCatgNames"));
			holder.endTimeView.setText(json.getString("RegStopTime"));
			// Empty Sex means no restriction (不限), "Male" gives 男 and any other value gives 女. For
			// example, empty Sex, 2 to 10 people and ages 18 to 30 yield 最少2人最多10人/年龄18-30岁/性别：不限.
			if ((json.getString("Sex") == null) || (json.getString("Sex").equals(""))) {
				holder.demandView.setText("最少" + json.getString("PeoperNumMin") + "人最多"
						+ json.getString("PeoperNumMax") + "人/年龄"
						+ json.getString("AgeMin") + "-"
						+ json.getString("AgeMax") + "岁/性别：不限");
			} else {
				if (json.getString("Sex").equals("Male")) {
					holder.demandView
							.setText("最少" + json.getString("PeoperNumMin") + "人最多"
									+ json.getString("PeoperNumMax") + "人/年龄"
									+ json.getString("AgeMin") + "-"
									+ json.getString("AgeMax") + "岁/性别：男");
				} else {
					holder.demandView
							.setText("最少" + json.getString("PeoperNumMin") + "人最多"
									+ json.getString("PeoperNumMax") + "人/年龄"
									+ json.getString("AgeMin") + "-"
									+ json.getString("AgeMax") + "岁/性别：女");
				}

			}
			String imageUrl = json.getString("Poster");
			// FIT_XY stretches the poster to fill the view whatever its aspect ratio.
			holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The image is loaded through the shared ImageLoader2 instance, with
			// invite_reg_no_photo passed as the drawable argument.
			ImageLoader2.getInstance(this.activity).displayImage(holder.logoView, imageUrl, R.drawable.invite_reg_no_photo);

		} catch (JSONException e) {
			Log.e(PlanningActivityAdapter.TAG, "", e);
		}

		// On a JSONException the row is returned as filled up to the failing key.
		return v;

	}

	public final void onClick(View view) {
	}

	/**
	 * Copies each element onto the current array and then redraws. A failing get leaves the
	 * earlier elements added with no redraw. Null is ignored.
	 */
	public final void appendItems(JSONArray array)
			throws JSONException {
		if (array != null) {
			int i = 0;
			while (i < array.length()) {
				this.items.put(array.get(i));
				i += 1;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Uses the caller's array itself as the data; null leaves the current rows in place.
	 */
	public final void setItems(JSONArray items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

}
