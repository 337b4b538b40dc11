/*
 * Fetches the member's contracted merchants in the background and records in activity.merchantFlag
 * whether any exist. On success it then opens the screen that activity.shareText asks for and
 * clears that request. onPreExecute shows a wait dialog, and doInBackground posts memberId, the
 * signing parameter and status=Contracted. onPostExecute dismisses the dialog before handling the
 * reply. A failed request reaches it as null and shows a generic error toast, while a false
 * "status" shows the server's "msg".
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MerchantListTask extends AsyncTask {

	MerchantListTask(MyShareActivity myShareActivity) {
		activity = myShareActivity;
	}

	final MyShareActivity activity;

	@Override
	protected final Object doInBackground(Object[] args) {
		return fetchMerchantList();
	}

	/**
	 * Any exception, from the network call or from JSON parsing, is logged and becomes a null
	 * result, which onPostExecute treats as a network error.
	 */
	private JSONObject fetchMerchantList() {
		JSONObject result = null;
		try {
			String account = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			NameValuePair format = new BasicNameValuePair("memberId", account);
			NameValuePair sign = SignKeyBuilder.buildKeyParam(activity.activity);
			NameValuePair status = new BasicNameValuePair("status", "Contracted");
			String url = "http://203.0.113.10:8010/HuiHuiApple/MemberMerchantList_1_0.ashx";
			String response = HttpUtils.request(activity.activity, url, format, sign, status);
			result = new JSONObject(response);

		} catch (Exception e) {
			Log.e(MyShareActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		JSONObject object = (JSONObject) obj;
		DialogHelper.dismiss();

		// 网络错误
		if (object == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {

				// 根据响应状态处理数据
				if (object.getBoolean("status")) {
					JSONArray array = object.getJSONArray("merchantInfo");
					// merchantFlag becomes true only when "merchantInfo" holds at least one
					// element.
					if (array != null && array.length() != 0)
						activity.merchantFlag = true;
					else
						activity.merchantFlag = false;
					// shareText "1", "2" and "3" open the published ticket list, the card publish
					// list and the tool screen; other values open nothing. Any non-empty value is
					// reset to "" so the request is acted on once.
					if (activity.shareText != null && !activity.shareText.equals("")) {
						if (activity.shareText.equals("1")) {
							ActivityLauncher.start(activity.activity, MyPublishTicketList.class);
						} else if (activity.shareText.equals("2")) {
							ActivityLauncher.start(activity.activity, MyCardPublishList.class);
						} else if (activity.shareText.equals("3")) {
							ActivityLauncher.start(activity.activity, MyToolActivity.class);
						}
						activity.shareText = "";
					}
				} else {
					ToastUtil.show(activity.activity, object.getString("msg"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}
}
