/*
 * Fetches one page of hotels for ActivityHotelList and merges it into the list. The activity's
 * page counter decides what happens. Page 1 replaces the adapter contents or shows the empty view,
 * and later pages append. A failure on a later page decrements the counter, so it again names the
 * last page that loaded. The five String values passed to execute must follow the order listed on
 * requestHotelList.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HotelListTask extends AsyncTask<String, Void, JSONObject> {
	private HotelListTask(ActivityHotelList list) {
		this.list = list;
	}

	HotelListTask(ActivityHotelList list, byte b) {
		this(list);
	}

	/**
	 * 服务端数据加载
	 * 
	 * @param params
	 *            0hotelCityCode 城市代码
	 * @param params
	 *            1hotelName 酒店名称
	 * @param params
	 *            2latitude 纬度
	 * @param params
	 *            3longitude 经度
	 * @param params
	 *            4pageIndex 页索引
	 */
	private JSONObject requestHotelList(String... params) {
		// Null on any network, parse or parameter error; onPostExecute treats null as a failed
		// load.
		JSONObject jsonObject = null;
		try {

			NameValuePair param1 = new BasicNameValuePair("hotelCityCode",
					params[0]);
			NameValuePair param2 = new BasicNameValuePair("hotelName",
					params[1]);
			NameValuePair param3 = new BasicNameValuePair("latitude",
					params[2]);
			NameValuePair param4 = new BasicNameValuePair("longitude",
					params[3]);
			NameValuePair param5 = new BasicNameValuePair("pageIndex",
					params[4]);

			String response = HttpUtils.request(list.activity,
					"http://203.0.113.77:8013/HotelList.ashx", param1, param2, param3, param4,
					param5);
			jsonObject = new JSONObject(response);
		} catch (Exception e) {
			Log.e("ActivityHotelList", "网络请求失败", e);
		}

		return jsonObject;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestHotelList(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		final JSONObject jsonObject = result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			// Stepping back keeps the counter at the last good page: a failed load of page 3
			// leaves page at 2, while a failed page 1 stays at 1.
			if (list.page > 1) {
				list.page--;
			}
			ToastUtil.show(list.activity,
					list.activity.getString(R.string.message_response_error));
		} else {
			try {
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					// 得到返回的酒店list
					JSONArray array = jsonObject.getJSONArray("HotelListSession");
					// Page 1 is a fresh search, so an empty result clears the old rows and hides
					// the list behind the no-hotel layout.
					if (list.page == 1) {
						if (array == null || array.length() == 0) {
							list.adapter.clear();
							list.listView.setEnabled(false);
							list.listView.setPullLoadEnabled(false);
							list.listView.setVisibility(View.GONE);
							list.noHotelLayout.setVisibility(View.VISIBLE);
							// Returning here skips the re-enabling below, so pull loading stays
							// off after an empty first page.
							return;
						} else {
							list.listView.setVisibility(View.VISIBLE);
							list.noHotelLayout.setVisibility(View.GONE);
							list.adapter.setHotels(array);
						}
					} else {
						// An empty later page adds nothing and steps the counter back, so that
						// page is not counted as loaded.
						if (array == null || array.length() == 0) {
							list.page--;
						} else {
							list.adapter.appendHotels(array);
						}
					}
					// Pull loading and the list are switched back on after a non-empty first page
					// and after any later page, empty or not.
					list.listView.setPullLoadEnabled(true);
					list.listView.setEnabled(true);
				} else {
					if (list.page > 1) {
						list.page--;
					}
					ToastUtil.show(list.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				if (list.page > 1) {
					list.page--;
				}
				ToastUtil.show(list.activity, e.getMessage());
			}
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(list.activity, list.activity
				.getString(R.string.message_title_tip), list.activity
				.getString(R.string.message_wait_load_data));
	}

	final ActivityHotelList list;
}
