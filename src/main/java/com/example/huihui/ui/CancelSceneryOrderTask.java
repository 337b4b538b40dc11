/*
 * Cancels an order on the server in the background for a TongchengFlightBackDetail screen.
 * onPreExecute shows a wait dialog, and doInBackground posts the serial id, the cancel reason and
 * the stored member id. onPostExecute dismisses the dialog and toasts the server's msg, then
 * reloads the detail when the cancel succeeded. execute needs two strings: the serial id first,
 * then the reason.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class CancelSceneryOrderTask extends AsyncTask<String, Void, JSONObject>
{
	final TongchengFlightBackDetail detail;

	CancelSceneryOrderTask(TongchengFlightBackDetail ticketListActivity)
	{
		this.detail = ticketListActivity;
	}

	/**
	 * Any failure is logged and turned into null, including fewer than two arguments, a network
	 * error or an unparsable reply; onPostExecute shows the generic response-error toast for that
	 * null.
	 */
	private JSONObject requestCancelOrder(String... params)
	{
		try
		{
			String memberId = this.detail
					.readString(AppKeys.memberIdKey);
			BasicNameValuePair orderCode = new BasicNameValuePair("serialId",
					params[0]);
			BasicNameValuePair reason = new BasicNameValuePair("cancelReason",
					params[1]);
			BasicNameValuePair memberId_param = new BasicNameValuePair(
					"memberId", memberId);

			String jsonString = HttpUtils.request(
					this.detail.activity,
					"http://203.0.113.77:8014/Scenery/CancelSceneryOrder.ashx",
					orderCode, reason, memberId_param);
			return new JSONObject(jsonString);
		} catch (Exception ex)
		{
			Log.e(TongchengFlightBackDetail.TAG, "网络请求失败",
					ex);
		}
		return null;
	}

	protected final JSONObject doInBackground(
			String... params)
	{
		return requestCancelOrder(params);
	}

	protected final void onPostExecute(JSONObject result)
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
				// msg is toasted whether status is true or false, but only true calls loadDetail
				// to refresh the screen. A missing status or msg key throws JSONException, which
				// is only printed, so no toast appears.
				if (result.getBoolean("status"))
				{
					ToastUtil.show(this.detail.activity,
							result.getString("msg"));
					this.detail.loadDetail();
				} else
				{
					ToastUtil.show(this.detail.activity,
							result.getString("msg"));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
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
