/*
 * Fetches all menu categories for the stored member and merchant in the background and hands them
 * to the category adapter on the MyCloudMenuList screen. The params passed to execute are ignored.
 * Whether the first category is auto-selected and its menus loaded depends on the screen's enabled
 * flag. The add, edit and delete category tasks clear that flag before calling this. A null reply
 * shows the generic error; a false status toasts the server's message.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class MenuClassListTask extends AsyncTask<String, Void, JSONObject> {
	final MyCloudMenuList listActivity;

	MenuClassListTask(MyCloudMenuList listActivity) {
		this.listActivity = listActivity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestClassList();
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		Activity activity = listActivity.activity;
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(listActivity.activity, listActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					// Stores the new list on the screen as well, so MenuAddClickListener can check
					// it for being empty.
					listActivity.rootItems = result.getJSONArray("MenuClassList");//得到的list直接赋给菜单类别控件

					listActivity.rootAdapter.setItems(listActivity.rootItems);
					/**
					 * Load the menus of the first class
					 */
					if (listActivity.rootItems != null && listActivity.rootItems.length() != 0) {
						// Only when enabled is set does currentName move to the first category and
						// its menus load. For example, with three categories and enabled true, the
						// first id is selected and MenuListLoader runs. After an add with enabled
						// false, currentName stays as it was.
						if (listActivity.enabled) {
							listActivity.currentName = listActivity.rootItems.getJSONObject(0).getString("CloudMenuClassID");
							new MenuListLoader(listActivity).execute(new String[] { listActivity.currentName });
						}
					}
					// With exactly one category, currentName is set to it even when enabled is
					// false, though its menus are not reloaded here. With zero categories,
					// currentName keeps its old value.
					if (listActivity.rootItems.length() == 1) {
						listActivity.currentName = listActivity.rootItems.getJSONObject(0).getString("CloudMenuClassID");//菜单类别集合只有一行时，就按一类
					}
				} else {
					ToastUtil.show(listActivity.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(listActivity.activity, e.getMessage());
			}
		}
	}

	/**
	 * Sends the member id, signature and merchant id; any network or JSON failure is logged and
	 * returned as null.
	 */
	private JSONObject requestClassList() {
		try {
			String memberId = UserInfoPrefs.getUserInfo(listActivity.activity, AppKeys.memberIdKey);
			String merchantId = UserInfoPrefs.getUserInfo(listActivity.activity, "MerchantId");

			BasicNameValuePair pair1 = new BasicNameValuePair("memberid", memberId);
			NameValuePair pair = SignKeyBuilder.buildKeyParam(listActivity.activity);
			BasicNameValuePair pair2 = new BasicNameValuePair("merchantId", merchantId);

			String output = HttpUtils.request(listActivity.activity, "http://203.0.113.10:8010/HuiHuiApple/CloudMenuClassList.ashx",
					pair1, pair, pair2);

			return new JSONObject(output);
		} catch (Exception e) {
			Log.e(MyCloudMenuList.TAG, "网络请求失败", e);
			return null;
		}
	}
}
