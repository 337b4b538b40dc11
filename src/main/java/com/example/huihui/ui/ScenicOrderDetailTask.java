/*
 * Fetches one scenic ticket order's details in the background and writes them into the text views
 * of a TongchengScenicOrderDetail screen. onPreExecute opens a wait dialog. doInBackground posts
 * the serial id and stored member id. onPostExecute closes the dialog and then either fills the
 * screen or shows the server's msg.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ScenicOrderDetailTask extends AsyncTask {

	final TongchengScenicOrderDetail detail;

	private ScenicOrderDetailTask(TongchengScenicOrderDetail scenicorderdetail) {
		super();

		this.detail = scenicorderdetail;
	}

	/**
	 * The byte argument is not used; this overload is the one visible to the rest of the package.
	 */
	ScenicOrderDetailTask(TongchengScenicOrderDetail scenicorderdetail, byte b) {
		this(scenicorderdetail);
	}

	/**
	 * params[0] is sent as serialIds and writeDB is sent empty. Any failure is logged and returned
	 * as null.
	 */
	private JSONObject requestDetail(String... params) {
		try {
			String postUrl = "http://203.0.113.10:8014/Scenery/GetSceneryOrderDetail.ashx";

			String memberId = detail.readString(AppKeys.memberIdKey);

			String response = HttpUtils.request(detail.activity, postUrl,
					new BasicNameValuePair("serialIds", params[0]),
					new BasicNameValuePair("memberId", memberId),
					new BasicNameValuePair("writeDB", ""));

			return new JSONObject(response);
		} catch (Exception e) {
			Log.e(TongchengScenicOrderDetail.TAG, "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return requestDetail((String[]) arg0);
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
					// getJSONObject throws when orderDetail is missing, and the catch below
					// handles it.
					JSONObject orderDetail = jsonRet.getJSONObject("orderDetail");
					// Amounts get two decimals after a yuan sign, e.g. 128.5 becomes ￥128.50.
					// String.format uses the default locale, so the decimal separator follows it.
					detail.orderPriceText.setText(String.format("￥%.2f", orderDetail.getDouble("ticketAmount")));
					//是否显示取消按钮
					if(orderDetail.getString("payStatus").equals("1")){
						// The cancel button stays visible only while payStatus is exactly "1"; any
						// other value hides it.
						detail.cancelButton.setVisibility(View.VISIBLE);
					}else{
						detail.cancelButton.setVisibility(View.GONE);
					}
					
					// The quantity is shown with the 张 suffix, e.g. "2" becomes 2张.
					detail.orderNumberText.setText(orderDetail.getString("ticketQuantity") + "张");
					detail.orderDateText.setText(orderDetail.getString("travelDate"));

					detail.orderBackText.setText(String.format("￥%.2f", orderDetail.getDouble("rebate")));

					detail.orderNameText.setText(orderDetail.getString("ticketName"));
					detail.orderCodeText.setText(orderDetail.getString("serialId"));

					detail.orderPeopleText.setText(orderDetail.getString("bookingMan"));

					detail.orderTelText.setText(orderDetail.getString("bookingMobile"));

				} else {
					// 弹出Toast消息
					String message = jsonRet.getString("msg");
					ToastUtil.show(this.detail.activity, message);
				}
			} catch (JSONException e) {
				// A missing or mistyped field stops the updates at that point. Views set earlier
				// keep their new text, and no toast appears.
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
