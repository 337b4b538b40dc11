/*
 * Opens the MyCloudMenuAdd screen for a new menu in the selected category, but only once at least
 * one category has been loaded.
 */
package com.example.huihui.ui;

import android.view.View;

import com.example.huihui.util.ActivityLauncher;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class MenuAddClickListener implements View.OnClickListener {
	final MyCloudMenuList listActivity;

	MenuAddClickListener(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	public void onClick(View v) {
		// Without categories, rootItems is null or empty, and currentName would have no category
		// to refer to, so the user is told to add one first.
		if (listActivity.rootItems == null || listActivity.rootItems.length() == 0) {
			listActivity.showMessage("请先添加云菜单类别");
			return;
		}

		BasicNameValuePair pairId = new BasicNameValuePair("infokey", "0");
		// currentName holds the selected category's CloudMenuClassID, set by a click or by
		// MenuClassListTask.
		BasicNameValuePair pairClassId = new BasicNameValuePair("menuClassId", listActivity.currentName);

		ActivityLauncher.startWithParams(listActivity.activity, MyCloudMenuAdd.class, new NameValuePair[]{pairId, pairClassId});
	}
}
