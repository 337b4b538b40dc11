/*
 * Lists card grades from a JSON array, each row showing GradeName, GradeLevel and Description.
 * setItems or clear replace the array and notify the list. getView inflates
 * my_card_grade_list_item once per recycled row and caches the three text views in a
 * GradeViewHolder tag.
 */
package com.example.huihui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.huihui.ui.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyCardGradeAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static String logTag = "MyCardGradeAdapter";
	private Activity activity;
	private JSONArray items;

	public MyCardGradeAdapter(Activity activity) {
		this.activity = activity;

		items = new JSONArray();
	}

	public void clear() {
		items = new JSONArray();

		notifyDataSetChanged();
	}

	/**
	 * A null array is ignored and the current rows stay.
	 */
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
		final GradeViewHolder holder;

		// If the item at position is not a JSON object, nothing is bound and the view is returned
		// as passed in.
		try {
			JSONObject item = items.getJSONObject(position);
			if (convertView == null) {
				holder = new GradeViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.my_card_grade_list_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.txtName);
				holder.grade = (TextView) convertView
						.findViewById(R.id.txtGrade);
				holder.detail = (TextView) convertView
						.findViewById(R.id.txtDetail);

				convertView.setTag(holder);
			} else {
				holder = (GradeViewHolder) convertView.getTag();
			}

			try {
				holder.name.setText(item.getString("GradeName"));
				// The level gets a prefix, so GradeLevel 3 shows as 等级:3. A missing key stops
				// binding here, and the later fields keep the recycled row's text.
				holder.grade.setText("等级:" + item.getString("GradeLevel"));
				holder.detail.setText(item.getString("Description"));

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
