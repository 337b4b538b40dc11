/*
 * Handles a tap on a menu in the child list. It remembers the menu's id and opens a MenuItemPopup
 * for it at the bottom centre of the main layout.
 */
package com.example.huihui.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import org.json.JSONException;
import org.json.JSONObject;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MyCloudMenuList listActivity;

	MenuItemClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		try {
			JSONObject obj = (JSONObject) listActivity.childAdapter.getItem(position);
			listActivity.currentValue = obj.getString("CloudMenuID");//子菜单点击之后的菜单ID
			// Mode "1" marks the popup as being for a menu. It receives the current category id
			// and the whole menu object serialized to a JSON string.
			listActivity.categoryMenuHelper = new MenuItemPopup(listActivity, listActivity.activity, "1", listActivity.currentName, obj.toString());
			//弹出一个布局
			listActivity.categoryMenuHelper.showAtLocation((View) listActivity.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (JSONException e) {
			// A row without CloudMenuID only prints the error, and no popup is shown.
			e.printStackTrace();
		}
	}


}
