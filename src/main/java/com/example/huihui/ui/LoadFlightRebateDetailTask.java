/*
 * Fetches one flight rebate record in the background and fills a TongchengFlightBackDetail screen
 * with it. onPreExecute shows a wait dialog, and doInBackground posts the record id given to
 * execute along with the stored member id. onPostExecute dismisses the dialog, then either writes
 * the status, order id and apply time into the screen's views or toasts an error.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadFlightRebateDetailTask extends AsyncTask<String, Void, JSONObject>
{
	final TongchengFlightBackDetail detail;

	LoadFlightRebateDetailTask(TongchengFlightBackDetail ticketListActivity)
	{
		this.detail = ticketListActivity;
	}

	/**
	 * Any failure is logged and returns null, including a missing record id argument, a network
	 * error or an unparsable reply.
	 */
	private JSONObject requestRebateDetail(String... recordId)
	{
		try
		{
			String memberId = this.detail.readString(AppKeys.memberIdKey);
			BasicNameValuePair recordId_param = new BasicNameValuePair(
					"recordId", recordId[0]);
			BasicNameValuePair memberId_param = new BasicNameValuePair(
					"memberId", memberId);

			String jsonString = HttpUtils.request(
					this.detail.activity,
					"http://203.0.113.77:8014/Flight/FlightRebateDetail.ashx",
					recordId_param, memberId_param);
			return new JSONObject(jsonString);
		} catch (Exception ex)
		{
			Log.e(TongchengFlightBackDetail.TAG, "网络请求失败",
					ex);
		}
		return null;
	}

	protected final JSONObject doInBackground(
			String... recordId)
	{
		return requestRebateDetail(recordId);
	}

	protected final void onPostExecute(
			JSONObject result)
	{
		DialogHelper
				.dismiss();
		if (result == null)
		{
			ToastUtil.show(
					this.detail.activity,
					this.detail.activity
							.getString(R.string.message_response_error));
			return;
		} else
		{
			try
			{
				if (result.getBoolean("status"))
				{
					JSONObject message = result.getJSONObject("flightRebate");
					// The flightRebate Status string chooses the display. "1" shows processing and
					// hides the reason row. "2" shows returned and reveals the reason row, filled
					// from Description. Any other value is shown as success, with the reason row
					// hidden.
					if (message.getString("Status").equals("1"))
					{
						this.detail.reasonLayout
								.setVisibility(View.GONE);
						this.detail.statusView.setText("处理中");
					} else if (message.getString("Status").equals("2"))
					{
						this.detail.reasonLayout
								.setVisibility(View.VISIBLE);
						this.detail.returnView.setText(message
								.getString("Description"));
						this.detail.statusView.setText("已退回");
					} else
					{
						this.detail.reasonLayout
								.setVisibility(View.GONE);
						this.detail.statusView.setText("成功");
					}
					// These are set after the status branch, so a missing OrderId or CreateDate
					// leaves the new status text in place while the catch below toasts the error.
					this.detail.orderCodeView.setText(message
							.getString("OrderId"));
					this.detail.applyTimeView.setText(message
							.getString("CreateDate"));
				} else
				{
					// When status is false, the server's msg is shown and no view is changed.
					ToastUtil.show(this.detail.activity,
							result.getString("msg"));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
				ToastUtil.show(
						this.detail.activity,
						this.detail.activity
								.getString(R.string.message_response_error));
			}
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(this.detail.activity,
				this.detail.activity
						.getString(R.string.message_title_tip),
				this.detail.activity
						.getString(R.string.message_wait_load_data));
	}
}
