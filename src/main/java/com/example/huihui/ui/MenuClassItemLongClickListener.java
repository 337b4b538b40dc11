/*
 * Handles a long press on a category row by opening a MenuItemPopup for that category at the
 * bottom centre of the main layout.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class MenuClassItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyCloudMenuList listActivity;

	MenuClassItemLongClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JSONObject obj = (JSONObject) listActivity.rootAdapter.getItem(position);
			// The popup gets mode "0" with the category's id and name, and is kept in
			// categoryMenuHelper.
			listActivity.categoryMenuHelper = new MenuItemPopup(listActivity, listActivity.activity, "0", obj.getString("CloudMenuClassID"), obj.getString("MenuClassName"));
			listActivity.categoryMenuHelper.showAtLocation((View) listActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returning true marks the long press as handled, so the row's ordinary click handler is
		// not also triggered.
		return true;
	}
}
