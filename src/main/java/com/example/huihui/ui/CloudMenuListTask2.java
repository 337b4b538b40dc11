/*
 * Fetches the dishes of one cloud menu class and shows them in ActivityCloudMenuList's child list,
 * reusing a per-class cart entry when one is already filled. The request runs in doInBackground
 * and yields the parsed JSON or null. onPostExecute swaps between the list and the empty view. The
 * static cartItems array, indexed by CloudMenuClassAdapter.selectedPosition, keeps each class's
 * dishes with their counts so the child adapter reads from that cache, not from the raw response.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.adapter.CloudMenuClassAdapter;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CloudMenuListTask2 extends AsyncTask {

	final ActivityCloudMenuList menuListActivity;

	private CloudMenuListTask2(ActivityCloudMenuList context) {
		super();
		menuListActivity = context;
	}

	CloudMenuListTask2(ActivityCloudMenuList context, byte b) {
		this(context);
	}

	/**
	 * The class id comes from the activity's shopName field, and the shop id and order type come
	 * from its mctShopId and orderType. Any exception is logged and turns into null.
	 */
	private JSONObject requestCloudMenuList() {
		JSONObject jo = null;
		try {
			String memberIdValue = UserInfoPrefs.getUserInfo(menuListActivity.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberId = new BasicNameValuePair("memberid", memberIdValue);
			NameValuePair keyParam = SignKeyBuilder.buildKeyParam(menuListActivity.activity);
			BasicNameValuePair cloudMenuClassId = new BasicNameValuePair("cloudMenuClassId", menuListActivity.shopName);
			BasicNameValuePair mctShopId = new BasicNameValuePair("merchantShopId", menuListActivity.mctShopId);
			BasicNameValuePair type = new BasicNameValuePair("type", menuListActivity.orderType);
			String url = "http://203.0.113.1:8010/HuiHuiApple/GetCloudMenuList_2.ashx";
			String response = HttpUtils.request(menuListActivity.activity, url, memberId, keyParam, cloudMenuClassId, mctShopId, type);
			jo = new JSONObject(response);
		} catch (Exception e) {
			Log.e(ActivityCloudMenuList.TAG, "网络请求失败", e);
		}
		return jo;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return requestCloudMenuList();
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		JSONObject responseData = (JSONObject) result;

		// Dismisses the DialogHelper dialog no matter how the request ended.
		DialogHelper.dismiss();
		if (responseData == null) {
			ToastUtil.show(menuListActivity.activity, menuListActivity.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (responseData.getBoolean("status")) {
					menuListActivity.childItems = responseData.getJSONArray("MenuList");
					// An empty or missing MenuList hides the child list and shows noMenuView;
					// cartItems is left untouched.
					if (menuListActivity.childItems == null || menuListActivity.childItems.length() == 0) {
						menuListActivity.childListView.setVisibility(View.GONE);
						menuListActivity.noMenuView.setVisibility(View.VISIBLE);
					} else {
						menuListActivity.childListView.setVisibility(View.VISIBLE);
						menuListActivity.noMenuView.setVisibility(View.GONE);
						// The cart entry at selectedPosition must already exist, or getJSONObject
						// throws and the error is toasted. Its MenuList is built only when empty,
						// so counts already chosen for a class survive reloading it.
						if (ActivityCloudMenuList.cartItems.getJSONObject(CloudMenuClassAdapter.selectedPosition).getJSONArray("MenuList").length() == 0) {
							menuListActivity.shops = new JSONArray();
							JSONObject jo = new JSONObject();
							for (int i = 0; i < menuListActivity.childItems.length(); i++) {
								JSONObject temp = menuListActivity.childItems.getJSONObject(i);
								// These puts change the same JSONObject instances that childItems
								// holds. The counts start at zero and the object records its class
								// and row index.
								temp.put("count", 0);
								temp.put("goodsNum", 0);
								temp.put("position", CloudMenuClassAdapter.selectedPosition);
								// For example, the third dish of class 2 gets position 2 and
								// childPosition 2.
								temp.put("childPosition", i);
								temp.put("AttrList", new JSONArray());
								menuListActivity.shops.put(temp);
							}
		
							jo.put("MenuList", menuListActivity.shops);
							// JSONArray.put(index, value) replaces the entry at selectedPosition,
							// padding with nulls if the index lies past the end.
							ActivityCloudMenuList.cartItems.put(CloudMenuClassAdapter.selectedPosition, jo);
						}
						// The adapter gets the cached list, so earlier counts show instead of the
						// fresh zeros.
						ActivityCloudMenuList.childAdapter.setMenuList(ActivityCloudMenuList.cartItems.getJSONObject(CloudMenuClassAdapter.selectedPosition).getJSONArray("MenuList"));
					}
				} else {
					ToastUtil.show(menuListActivity.activity, responseData.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(menuListActivity.activity, e.getMessage());
			}
		}
	}

}
