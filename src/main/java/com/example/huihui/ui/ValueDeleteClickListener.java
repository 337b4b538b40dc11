/*
 * Removes one value from an attribute's value list and redraws that attribute's value rows. The
 * list lives in the static MyCloudMenuAdd.attributeList1, which the other value listeners also
 * edit. Each listener is bound to one attribute index and one value index.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;

final class ValueDeleteClickListener implements View.OnClickListener {
	final MyCloudMenuCustom customActivity;
	private final JSONArray valueList;
	private final int valueIndex;
	private final int itemIndex;
	private final LinearLayout valueLayout;

	ValueDeleteClickListener(MyCloudMenuCustom customActivity, JSONArray valueList, int valueIndex,
							 int itemIndex, LinearLayout valueLayout) {
		this.customActivity = customActivity;
		this.valueList = valueList;
		this.valueIndex = valueIndex;
		this.itemIndex = itemIndex;
		this.valueLayout = valueLayout;
	}

	@Override
	public void onClick(View v) {
		// Builds a new array without the entry at valueIndex. For example, [A, B, C] with
		// valueIndex 1 becomes [A, C].
		JSONArray newValueList = new JSONArray();
		for (int i = 0; i < valueList.length(); i++) {
			try {
				if (i != valueIndex) {
					newValueList.put(valueList.getJSONObject(i));
				}
			} catch (JSONException e) {
				// An entry that is not an object is skipped, so it is dropped as well as the
				// deleted one.
				e.printStackTrace();
			}
		}

		/**
		 * Refresh Layout
		 */
		try {
			// The filtered array replaces ValueList in the shared attribute list at itemIndex, and
			// the views are rebuilt from that stored copy.
			MyCloudMenuAdd.attributeList1.getJSONObject(itemIndex).put("ValueList", newValueList);
			// When the last value is removed, the whole value layout is hidden rather than rebuilt
			// empty.
			if (MyCloudMenuAdd.attributeList1.getJSONObject(itemIndex).getJSONArray("ValueList").length() == 0) {
				valueLayout.setVisibility(View.GONE);
			} else {
				customActivity.addValueViews(valueLayout, itemIndex, MyCloudMenuAdd.attributeList1.getJSONObject(itemIndex).getJSONArray("ValueList"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
