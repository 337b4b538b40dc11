/*
 * Adds an empty value row to one attribute each time its toggle is clicked. It shows the down
 * arrow and the value layout, and rebuilds the value views from the attribute's updated ValueList.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ValueListToggleListener implements View.OnClickListener {
	final MyCloudMenuCustom customActivity;
	private final JSONObject item;
	private final int position;
	private final ImageView arrow;
	private final LinearLayout valueLayout;

	ValueListToggleListener(MyCloudMenuCustom customActivity, JSONObject item, int position,
							ImageView arrow, LinearLayout valueLayout) {
		this.customActivity = customActivity;
		this.item = item;
		this.position = position;
		this.arrow = arrow;
		this.valueLayout = valueLayout;
	}

	@Override
	public void onClick(View v) {
		try {
			/**
			 * ValueList is null or empty
			 */
			if (item.getJSONArray("ValueList") == null || item.getJSONArray("ValueList").length() == 0) {
				// Each new entry has empty ValueID, Value and ValueType; ValueTextWatcher fills
				// Value later as the user types.
				JSONObject childItem = new JSONObject();
				JSONArray valueList = new JSONArray();
				childItem.put("ValueID", "");
				childItem.put("Value", "");
				childItem.put("ValueType", "");
				valueList.put(childItem);

				item.put("ValueList", valueList);
				// The item is written back into the static MyCloudMenuAdd.attributeList1 at
				// position, so later listeners that look up that index see the new list.
				MyCloudMenuAdd.attributeList1.put(position, item);
				arrow.setImageResource(R.drawable.arrow_down);
				valueLayout.setVisibility(View.VISIBLE);
				customActivity.addValueViews(valueLayout, position, valueList);
			} else {
				JSONObject childItem = new JSONObject();
				childItem.put("ValueID", "");
				childItem.put("Value", "");
				childItem.put("ValueType", "");
				// Appends rather than replaces, so an attribute with two values gets a third,
				// empty one on each click.
				item.getJSONArray("ValueList").put(childItem);

				item.put("ValueList", item.getJSONArray("ValueList"));

				arrow.setImageResource(R.drawable.arrow_down);
				valueLayout.setVisibility(View.VISIBLE);
				customActivity.addValueViews(valueLayout, position, item.getJSONArray("ValueList"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
