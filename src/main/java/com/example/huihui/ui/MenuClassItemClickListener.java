/*
 * Handles a tap on a category row: makes it the current category, moves the highlight there, and
 * loads the menus under it.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.MyCloudClassAdapter;

import org.json.JSONException;
import org.json.JSONObject;

final class MenuClassItemClickListener implements AdapterView.OnItemClickListener {
	final MyCloudMenuList listActivity;

	MenuClassItemClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject obj = (JSONObject) listActivity.rootAdapter.getItem(position);
			listActivity.currentName = obj.getString("CloudMenuClassID");
			// selectedPosition is static, so it is shared by every MyCloudClassAdapter;
			// notifyDataSetChanged redraws the rows to show the new highlight.
			MyCloudClassAdapter.selectedPosition = position;
			listActivity.rootAdapter.notifyDataSetChanged();
			listActivity.loadChildCategories(listActivity.currentName);
		} catch (JSONException e) {
			// If the row has no CloudMenuClassID, the error is only printed, and the selection and
			// highlight stay unchanged.
			e.printStackTrace();
		}
	}
}
