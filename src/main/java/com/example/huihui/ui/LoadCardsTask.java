/*
 * Loads one page of receivable cards for the current member and shows it in the activity's
 * pull-to-load list. execute takes six filter strings, doInBackground posts them with the page
 * index, and onPostExecute replaces the list on page 1 or appends to it on later pages. The
 * activity's currentPage is shared state: the caller sets it before execute, and on failure paths
 * it is stepped back when above 1, so the same page is asked for next time.
 */
package com.example.huihui.ui;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

final class LoadCardsTask extends AsyncTask {
	final SelectVIPCardListActivity activity;

	private LoadCardsTask(SelectVIPCardListActivity activity) {
		this.activity = activity;
	}

	LoadCardsTask(SelectVIPCardListActivity activity, byte b) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Expects six strings in this order: cityId, areaId, districtId, classId, MapX and MapY.
		String[] args = (String[]) params;
		return requestCards(args);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity
				.getString(R.string.message_title_tip), activity.activity
				.getString(R.string.message_wait_load_data));
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject data = (JSONObject) result;
		Activity context = activity.activity;
		DialogHelper.dismiss();
		// Null means the request or JSON parse failed; currentPage is only decremented above 1, so
		// it never drops below 1 here.
		if (data == null) {
			if (activity.currentPage > 1)
				activity.currentPage--;
			ToastUtil
					.show(activity.activity, activity.activity
							.getString(R.string.message_response_error));
			return;
		}
		try {
			boolean status = data.getBoolean("status");
			if (status) {
				JSONArray cards = data.getJSONArray("CardsList");
				// A first page with no cards clears old items, swaps the list for the empty-state
				// text and returns before the load-more setup below.
				if (activity.currentPage == 1) {
					if (cards == null || cards.length() == 0) {
						activity.cardAdapter.clear();
						activity.listView.setEnabled(false);
						activity.listView.setPullLoadEnabled(false);
						activity.listView.setVisibility(View.GONE);
						activity.noShopText.setVisibility(View.VISIBLE);
						return;
					}
					activity.listView.setVisibility(View.VISIBLE);
					activity.noShopText.setVisibility(View.GONE);
					activity.cardAdapter.setItems(cards);
				} else {
					// An empty later page undoes the increment, e.g. page 3 returns nothing so
					// currentPage goes back to 2, and load-more is then switched off.
					if (cards == null || cards.length() == 0) {
						activity.currentPage--;
					} else {
						activity.cardAdapter.appendItems(cards);
					}
				}
				// Load-more stays enabled only when exactly 20 cards came back.
				if (cards.length() == 20) {
					activity.listView.setPullLoadEnabled(true);
				} else {
					activity.listView.setPullLoadEnabled(false);
				}
				activity.listView.setEnabled(true);
			} else {
				if (activity.currentPage > 1) {
					activity.currentPage--;
				}
				String msg = data.getString("msg");
				ToastUtil.show(activity.activity, msg);
			}
		} catch (JSONException e) {
			if (activity.currentPage > 1)
				activity.currentPage--;
			ToastUtil.show(activity.activity, e.getMessage());
		}
	}

	private JSONObject requestCards(String[] args) {
		final String api = "http://203.0.113.10:8010/AppService/CanReceiveCards.ashx";
		try {
			String memberId = UserInfoPrefs.getUserInfo(activity.activity,
					AppKeys.memberIdKey);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("memberid", memberId));
			// This page size must stay in step with the 20 checked in onPostExecute.
			params.add(new BasicNameValuePair("pageSize", "20"));
			params.add(new BasicNameValuePair("pageIndex",
					String.valueOf(activity.currentPage)));
			params.add(new BasicNameValuePair("keyword", ""));
			params.add(new BasicNameValuePair("cityId", args[0]));
			params.add(new BasicNameValuePair("areaId", args[1]));
			params.add(new BasicNameValuePair("districtId", args[2]));
			params.add(new BasicNameValuePair("classId", args[3]));
			params.add(new BasicNameValuePair("MapX", args[4]));
			params.add(new BasicNameValuePair("MapY", args[5]));

			String content = HttpUtils.request(activity.activity, api,
					params.toArray(new NameValuePair[params.size()]));
			return new JSONObject(content);
		} catch (Exception e) {
			Log.e(SelectVIPCardListActivity.TAG, "网络请求失败", e);
		}
		return null;
	}
}
