/*
 * Copies the text of one value field into the shared MyCloudMenuAdd.attributeList1 as the user
 * types. The attribute and value indexes are fixed when the watcher is created.
 */
package com.example.huihui.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.json.JSONException;

final class ValueTextWatcher implements TextWatcher {
	final MyCloudMenuCustom customActivity;
	private final int itemIndex;
	private final int valueIndex;

	ValueTextWatcher(MyCloudMenuCustom customActivity, int itemIndex, int valueIndex) {
		this.customActivity = customActivity;
		this.itemIndex = itemIndex;
		this.valueIndex = valueIndex;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Runs on every change, so the Value entry always matches the field without a separate
			// save step. If the indexes no longer exist, the JSONException is only printed.
			MyCloudMenuAdd.attributeList1.getJSONObject(itemIndex).getJSONArray("ValueList").getJSONObject(valueIndex).put("Value", s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
