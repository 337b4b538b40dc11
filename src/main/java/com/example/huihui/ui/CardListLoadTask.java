/*
 * Loads one page of the member's VIP card list into MyCardList's adapter and pull-to-load list.
 * The page number lives in cardList.page and is shared with the screen. The request sends
 * params[0] as pageIndex with a fixed page size of 10. onPostExecute replaces the items for page 1
 * and appends them for later pages, rolling page back by one whenever a later page fails or comes
 * back empty.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CardListLoadTask extends AsyncTask {

	final MyCardList cardList;

	CardListLoadTask(MyCardList cardList) {
		this.cardList = cardList;
	}

	/**
	 * A network or parse failure returns null, which the UI path treats as a failed page.
	 */
	private JSONObject requestCardList(String[] params) {
		String url = "http://203.0.113.10:8010/CardApp/MyVIPCardList_2.ashx";
		JSONObject result = null;
		try {
			String memberId = UserInfoPrefs.getUserInfo(cardList.activity, AppKeys.memberIdKey);
			String response = HttpUtils.request(cardList.activity, url, new NameValuePair[] {
					new BasicNameValuePair("memberid", memberId),
					new BasicNameValuePair("pageSize", "10"),
					new BasicNameValuePair("pageIndex", params[0]),
					new BasicNameValuePair("keyword", "") });
			result = new JSONObject(response);
		} catch (Exception ex) {
			Log.e("MyCardList", "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", ex);
			result = null;
		}
		return result;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return requestCardList((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject result = (JSONObject)obj;
		Activity activity = cardList.activity;
		DialogHelper.dismiss();
		if (result == null) {
			// Page 1 is never decremented, so the counter stays at least 1. For example, a failure
			// on page 3 leaves page at 2, the last page that loaded.
			if (cardList.page > 1)
				cardList.page--;
			ToastUtil.show(cardList.activity,
					cardList.activity.getString(R.string.message_response_error));
		} else {
			try {
				if (result.getBoolean("status")) {
					JSONArray cards = result.getJSONArray("cardList");
					// On page 1 an empty result clears stale items and swaps the list for the
					// no-card layout. It returns early, so the pull-load and enable settings below
					// are skipped.
					if (cardList.page == 1) {
						if (cards == null || cards.length() == 0) {
							cardList.adapter.clear();
							cardList.listView.setEnabled(false);
							cardList.listView.setPullLoadEnabled(false);
							cardList.listView.setVisibility(View.GONE);
							cardList.layoutNoCard.setVisibility(View.VISIBLE);
							return;
						}
						cardList.listView.setVisibility(View.VISIBLE);
						cardList.layoutNoCard.setVisibility(View.GONE);
						cardList.adapter.setItems(cards);
					} else if (cards == null || cards.length() == 0) {
						cardList.page--;
					} else {
						cardList.adapter.appendItems(cards);
					}
					// The page size is 10, so exactly 10 items means more may follow. For example,
					// page 3 returning 7 cards appends them and turns pull-to-load off.
					if (cards.length() == 10)
						cardList.listView.setPullLoadEnabled(true);
					else
						cardList.listView.setPullLoadEnabled(false);
					cardList.listView.setEnabled(true);
				} else {
					if (cardList.page > 1)
						cardList.page--;
					ToastUtil.show(cardList.activity, result.getString("msg"));
				}
			} catch (JSONException e) {
				if (cardList.page > 1)
					cardList.page--;
				ToastUtil.show(cardList.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(cardList.activity, cardList.activity.getString(R.string.message_title_tip),
				cardList.activity.getString(R.string.message_wait_load_data));
	}

}
