/*
 * Backs a grid of category buttons with a JSON array and shows each item's "Value" as a button
 * label. getView reuses views through a GridHolder tag and sizes each button to a third of the
 * screen width minus a margin. It colours the entry at custom.selectedIndex blue and the rest
 * black. It also attaches an AttributeValueClickListener that carries the position and the item.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryMenuAdapter extends BaseAdapter {

	public CategoryMenuAdapter(ActivityCloudMenuCustom custom, Activity activity, JSONArray items, int index) {
		this.custom = custom;
		this.activity = activity;
		this.items = items;
		this.selectedIndex = index;
	}

	@Override
	public final int getCount() {
		// A null array counts as empty, so the grid shows nothing instead of failing.
		return items == null ? 0 : items.length();
	}

	@Override
	public final Object getItem(int position) {
		Object obj = null;

		try {
			// An out-of-range position throws JSONException, which is printed, and the method
			// returns null.
			obj = items.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		JSONObject itemData;
		GridHolder holder;
		try {
			itemData = items.getJSONObject(position);

			// A recycled view already holds the GridHolder set below, so the button lookup is
			// skipped.
			if (convertView != null) {
				holder = (GridHolder) convertView.getTag();

			} else {
				holder = new GridHolder();
				convertView = LayoutInflater.from(activity).inflate(R.layout.activity_order_menu_category_item, null, false);
				holder.button = (Button) convertView.findViewById(R.id.btnCate);

				convertView.setTag(holder);
			}

			WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			Display display = wm.getDefaultDisplay();
			display.getMetrics(dm);
			int width = dm.widthPixels;

			// three buttons per row, with a smaller margin on narrow screens
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.button.getLayoutParams();

			if (width <= 320) {
				// Example: a 320-pixel screen gives (320 - 35) / 3 = 95 pixels per button, and a
				// 720-pixel screen gives (720 - 150) / 3 = 190.
				layoutParams.width = (width - 35) / 3;

			} else {
				layoutParams.width = (width - 150) / 3;
			}

			holder.button.setLayoutParams(layoutParams);

			// Compares against custom.selectedIndex rather than this adapter's own selectedIndex
			// field, so the highlight follows the value held on ActivityCloudMenuCustom.
			if (position == custom.selectedIndex) {
				holder.button.setTextColor(activity.getResources().getColor(R.color.background_blue));
			} else {
				holder.button.setTextColor(activity.getResources().getColor(R.color.black));
			}

			holder.button.setText(itemData.getString("Value"));

			// A new listener is set on every bind, so a recycled button never keeps the previous
			// row's position and item.
			holder.button.setOnClickListener(new AttributeValueClickListener(this, position, itemData));

		} catch (JSONException e) {
			// On a JSON error the view is returned partly bound, or null if no convertView was
			// passed in and none had been inflated yet.
			e.printStackTrace();
		}
		return convertView;
	}

	int selectedIndex;

	private Activity activity;
	private JSONArray items = new JSONArray();
	final ActivityCloudMenuCustom custom;
}
