/*
 * Fetches the member's bank cards on a background thread and hands them to GetCashActivity.
 * onPreExecute shows a wait dialog. doInBackground posts the member ID, a signing key parameter
 * and the list type VerificationSucc. onPostExecute closes the dialog and, on a true status,
 * stores memberBankCard in activity.banks and calls updateBankViews. Any exception during the
 * request or parse yields null, which shows the generic response error; a false status shows the
 * server's msg.
 */
package com.example.huihui.ui;

import android.content.Context;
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
 * 
 * 加载银行卡信息
 * 
 */
final class LoadBankCardsTask2 extends AsyncTask
{
	private JSONObject requestBankCards()
	{
		String url = "http://203.0.113.10:8010/HuiHuiApple/BankCarList.ashx";
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
			// 会员ID参数
			NameValuePair memberIdParam = new BasicNameValuePair("memberid",
					memberId);
			// 密钥参数
			NameValuePair keyPatam = SignKeyBuilder
					.buildKeyParam(context);
			// 银行列表类型参数
			NameValuePair typeParam = new BasicNameValuePair("bnkListType",
					"VerificationSucc");

			String jsonString = HttpUtils.request(context, url,
					memberIdParam, keyPatam, typeParam);
			// A body that is not JSON throws here and is caught below, so onPostExecute receives
			// null rather than an exception.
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
		return requestBankCards();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject jsonObject = (JSONObject) result;
		Context context = this.context;
		// The dialog is closed before the result is examined, so it goes away on every path,
		// errors included.
		DialogHelper.dismiss();
		if (jsonObject != null)
		{
			try
			{
				boolean status = jsonObject.getBoolean("status");
				if (status)
				{
					// banks is replaced before updateBankViews runs; the pager adapter takes its
					// page count and card data from this array.
					activity.banks = jsonObject.getJSONArray("memberBankCard");
					activity.updateBankViews();
				}
				else
				{
					ToastUtil.show(context, jsonObject.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				// A missing status or list key shows the parser's message as a toast.
				ToastUtil.show(context, e.getMessage());
			}
		}
		else
		{
			ToastUtil.show(context,
					context.getString(R.string.message_response_error));
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(context, context.getString(R.string.message_title_tip),
				context.getString(R.string.message_wait_load_data));
	}

	private LoadBankCardsTask2(GetCashActivity getcashactivity)
	{
		activity = getcashactivity;
		context = getcashactivity;
	}

	LoadBankCardsTask2(GetCashActivity getcashactivity, byte marker)
	{
		this(getcashactivity);
	}

	final GetCashActivity activity;
	private Context context;

}
