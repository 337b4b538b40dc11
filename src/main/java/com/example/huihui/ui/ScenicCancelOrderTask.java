/*
 * Sends a cancel request for a scenic ticket order in the background and refreshes the detail
 * screen when the server accepts it. onPreExecute shows a wait dialog. doInBackground posts the
 * serial id, the reason code and the stored member id. onPostExecute closes the dialog and shows
 * the server's msg in either outcome, then calls loadOrderDetail only on success.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ScenicCancelOrderTask extends AsyncTask {
	final TongchengScenicOrderDetail detail;

	private ScenicCancelOrderTask(TongchengScenicOrderDetail scenicorderdetail) {
		super();
		this.detail = scenicorderdetail;
	}

	/**
	 * The byte argument is ignored; this is the constructor the reason listeners call.
	 */
	ScenicCancelOrderTask(TongchengScenicOrderDetail scenicorderdetail, byte b) {
		this(scenicorderdetail);
	}

	/**
	 * params[0] is the order serial id and params[1] the reason code as text. Network or JSON
	 * errors are logged and returned as null.
	 */
	private JSONObject requestCancel(String... params) {
		try {
			String postUrl = "http://203.0.113.10:8014/Scenery/CancelSceneryOrder.ashx";

			String ontid = detail.readString(AppKeys.memberIdKey);

			String response = HttpUtils.request(detail.activity, postUrl,
					new BasicNameValuePair("serialId", params[0]),
					new BasicNameValuePair("cancelReason", params[1]),
					new BasicNameValuePair("memberId", ontid));

			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(TongchengScenicOrderDetail.TAG, "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// The cast needs execute to have been given a String[], as the reason listeners do.
		return requestCancel((String[]) arg0);
	}

	@Override
	protected final void onPostExecute(Object ret) {
		JSONObject jsonRet = (JSONObject) ret;

		Activity activity = this.detail.activity;
		DialogHelper.dismiss();

		if (jsonRet == null) {
			ToastUtil.show(
					this.detail.activity,
					this.detail.activity.getString(
							R.string.message_response_error));
		} else {
			try {
				// 取得返回结果
				boolean status = jsonRet.getBoolean("status");
				if (status) {
					String message = jsonRet.getString("msg");
					ToastUtil.show(this.detail.activity, message);

					// Only a successful cancel reloads the detail screen; a refused one leaves it
					// unchanged.
					detail.loadOrderDetail();
				} else {
					// 弹出Toast消息
					String message = jsonRet.getString("msg");
					ToastUtil.show(this.detail.activity, message);
				}
			} catch (JSONException e) {
				// A reply without status or msg is only printed to the stack trace, and no toast
				// appears.
				e.printStackTrace();
			}

		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		DialogHelper.show2(this.detail.activity,
				this.detail.activity.getString(R.string.message_title_tip),
				this.detail.activity.getString(R.string.message_wait_load_data));
	}
}
