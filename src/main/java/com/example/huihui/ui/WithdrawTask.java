/*
 * Submits a withdrawal for the card currently selected in GetCashActivity's pager. The amount
 * arrives as the first execute argument, and the card ID is read from banks at currentIndex, so
 * banks must already be loaded. On a true status the server message is toasted and the screen
 * finishes. A false status shows the message in a dialog closed by DismissClickListener4, and a
 * null result shows the generic response error.
 */
package com.example.huihui.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 * 
 */
final class WithdrawTask extends AsyncTask
{
	private JSONObject submitWithdrawal(String... params)
	{
		String url = "http://203.0.113.10:8010/HuiHuiApple/MemberWithdrawal.ashx";
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(cashActivity, AppKeys.memberIdKey);
			// 会员ID参数
			NameValuePair memberIdParam = new BasicNameValuePair("memberId",
					memberId);
			// 密钥参数
			NameValuePair keyPatam = SignKeyBuilder.buildKeyParam(cashActivity);
			// 提现金额参数
			NameValuePair amountParam = new BasicNameValuePair("amount",
					params[0]);
			// 银行id
			NameValuePair cardParam = new BasicNameValuePair("memberBankCardId",
					activity.banks.getJSONObject(activity.currentIndex).getString("MemberBankCardId"));

			String jsonString = HttpUtils.request(cashActivity, url,
					memberIdParam, keyPatam, amountParam, cardParam);
			JSONObject jsonObject = new JSONObject(jsonString);
			return jsonObject;
		}
		catch (Exception e)
		{
			Log.e(GetCashActivity.TAG, "网络请求失败", e);
			return null;
		}
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return submitWithdrawal((String[]) params);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject jsonObject = (JSONObject) result;
		GetCashActivity activity = cashActivity;
		DialogHelper.dismiss();
		if (jsonObject != null)
		{
			try
			{
				boolean status = jsonObject.getBoolean("status");
				if (status)
				{
					ToastUtil.show(cashActivity, jsonObject.getString("msg"));
					// finish closes the cash screen once the server accepts the withdrawal.
					cashActivity.finish();
				}
				else
				{
					String msg = jsonObject.getString("msg");
					// The constructor sets activity and cashActivity to the same GetCashActivity,
					// so the dialog and the toasts belong to one screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
					builder.setMessage(msg);
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new DismissClickListener4(this));

					builder.create().show();
				}
			}
			catch (JSONException e)
			{
				ToastUtil.show(cashActivity, e.getMessage());
				Log.e(GetCashActivity.TAG, "解析失败", e);
			}
		}
		else
		{
			ToastUtil.show(cashActivity,
					cashActivity.getString(R.string.message_response_error));
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(cashActivity, cashActivity.getString(R.string.message_title_tip),
				cashActivity.getString(R.string.message_wait_load_bank));
	}

	private WithdrawTask(GetCashActivity getcashactivity)
	{
		activity = getcashactivity;
		cashActivity = getcashactivity;
	}

	WithdrawTask(GetCashActivity getcashactivity, byte marker)
	{
		this(getcashactivity);
	}

	final GetCashActivity activity;
	private GetCashActivity cashActivity;

}
