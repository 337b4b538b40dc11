/*
 * Loads one page of withdrawal records for GetCashRecordActivity. The caller passes the page
 * number as the first execute argument and keeps the same value in activity.pageIndex. On success
 * the task stores Income in amount, then replaces the list for page 1 or appends to it for later
 * pages. When a later page fails or comes back empty, pageIndex steps back by one, so the next
 * load asks for that page again.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

/**
 * 
 * 加载提现记录
 * 
 */
final class LoadWithdrawalRecordsTask extends AsyncTask
{
	private JSONObject requestWithdrawalRecords(String... params)
	{
		String url = "http://203.0.113.10:8010/HuiHuiApple/MemberWithdrawalsRecord.ashx";
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
			// 会员ID参数
			NameValuePair memberIdParam = new BasicNameValuePair("memberid",
					memberId);
			// 密钥参数
			NameValuePair keyPatam = SignKeyBuilder.buildKeyParam(activity.activity);
			// 页数参数
			NameValuePair indexParam = new BasicNameValuePair("pageIndex",
					params[0]);

			String jsonString = HttpUtils.request(activity.activity, url,
					memberIdParam, keyPatam, indexParam);
			JSONObject jsonObject = new JSONObject(jsonString);
			return jsonObject;
		}
		catch (Exception e)
		{
			Log.e(GetCashRecordActivity.TAG, "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// The cast needs execute to receive a String array, as in execute(new String[] { "1" });
		// an Object array would fail the cast outside the try.
		return requestWithdrawalRecords((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject jsonObject = (JSONObject) result;
		Activity activity = this.activity.activity;
		DialogHelper.dismiss();
		if (jsonObject != null)
		{
			try
			{
				boolean status = jsonObject.getBoolean("status");
				if (status)
				{
					this.activity.amount = jsonObject.getDouble("Income");
					JSONArray withdrawalRecord = jsonObject.getJSONArray("WithdrawalsRecord");
					// Page 1 is a fresh load. An empty result clears the adapter, swaps the list
					// for the no-records layout and returns before pull-to-load is re-enabled.
					if (this.activity.pageIndex == 1)
					{
						if (withdrawalRecord == null || withdrawalRecord.length() == 0)
						{
							this.activity.adapter.clear();
							this.activity.listView.setVisibility(View.GONE);
							this.activity.noCashLayout.setVisibility(View.VISIBLE);
							return;
						}
						this.activity.listView.setVisibility(View.VISIBLE);
						this.activity.noCashLayout.setVisibility(View.GONE);
						this.activity.adapter.setItems(withdrawalRecord);
					}
					else if (withdrawalRecord != null && withdrawalRecord.length() != 0)
					{
						this.activity.adapter.appendItems(withdrawalRecord);
					}
					else
					{
						// An empty later page means nothing lies past the previous one, so for
						// example pageIndex 3 goes back to 2 and the list keeps its rows.
						this.activity.pageIndex = this.activity.pageIndex - 1;
					}
					// Reached after a non-empty page 1 and after every later page, so loading more
					// and touch input are turned back on.
					this.activity.listView.setPullLoadEnabled(true);
					this.activity.listView.setEnabled(true);
				}
				else
				{
					// Page 1 is never stepped back, so pageIndex stays at least 1; a failed page 4
					// returns it to 3.
					if (this.activity.pageIndex > 1)
					{
						this.activity.pageIndex = this.activity.pageIndex - 1;
					}
					ToastUtil.show(this.activity.activity, jsonObject.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				// A parse failure is only printed to the stack trace; no toast is shown and
				// pageIndex keeps its value.
				e.printStackTrace();
			}
		}
		else
		{
			if (this.activity.pageIndex > 1)
			{
				this.activity.pageIndex = this.activity.pageIndex - 1;
			}
			ToastUtil.show(this.activity.activity,
					this.activity.activity.getString(R.string.message_response_error));
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip),
				activity.activity.getString(R.string.message_wait_load_data));
	}

	private LoadWithdrawalRecordsTask(GetCashRecordActivity getcashrecordactivity)
	{
		activity = getcashrecordactivity;
	}

	LoadWithdrawalRecordsTask(GetCashRecordActivity getcashrecordactivity, byte marker)
	{
		this(getcashrecordactivity);
	}

	final GetCashRecordActivity activity;

}
