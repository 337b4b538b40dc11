/*
 * Picking a dish class highlights it through the static CloudMenuClassAdapter selection. The class
 * id is stored in menuList.shopName and CloudMenuListTask2 is started. Rows at or past rootItems'
 * length are ignored.
 */
package com.example.huihui.ui;

import android.view.View;
import android.widget.AdapterView;

import com.example.huihui.adapter.CloudMenuClassAdapter;

import org.json.JSONException;

/** 点菜品类别：选中它并加载这一类的菜 */
final class CloudMenuItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityCloudMenuList menuList;

	CloudMenuItemClickListener(ActivityCloudMenuList menuList) {
		this.menuList = menuList;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer row has no class.
		if (position >= menuList.rootItems.length()) {
			return;
		}
		try {
			// The selection is static and the adapter is a static field, so this highlight holds
			// across every instance.
			CloudMenuClassAdapter.selectedPosition = position;
			ActivityCloudMenuList.rootAdapter.notifyDataSetChanged();
			// Stored before the task is started.
			menuList.shopName = menuList.rootItems.getJSONObject(position).getString("CloudMenuClassID");
			new CloudMenuListTask2(menuList, (byte) 0).execute(new String[0]);
		} catch (JSONException e) {
			menuList.showMessage(e.getMessage());
		}
	}
}
