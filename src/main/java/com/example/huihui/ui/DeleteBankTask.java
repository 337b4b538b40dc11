/*
 * Deletes one bank card on the server and removes its view from MyBankListActivity. execute takes
 * a String array whose first element is the card id. doInBackground stores that id in cardId,
 * sends it with the member id and signing key, and parses the JSON reply. onPostExecute closes the
 * wait dialog and removes the card's view when status is true. A server failure shows the server's
 * msg, and a null result from any request or parse exception shows a generic error.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class DeleteBankTask extends AsyncTask
{
	final MyBankListActivity activity;
	private Context context;
	private String cardId;
	
	DeleteBankTask(MyBankListActivity activity)
	{
		this.activity = activity;
		this.context = activity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		return requestDelete((String[])aobj);
	}

	private JSONObject requestDelete(String...params)
	{
		JSONObject result = null;
		// Kept in a field because onPostExecute, which runs after this method, needs the id to
		// find the view to remove.
		this.cardId = params[0];
		
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid" , memberId);
			NameValuePair apiKeyParam = SignKeyBuilder.buildKeyParam(context);
			BasicNameValuePair cardIdParam = new BasicNameValuePair("MemberBankCardId" , this.cardId);
			String jsonString = HttpUtils.request(this.context, "http://203.0.113.10:8010/AppService/DeleteBank.ashx",
					memberIdParam, apiKeyParam, cardIdParam);
			result = new JSONObject(jsonString);
		}
		catch (Exception e)
		{
			// Swallowing the exception leaves result null, which onPostExecute reports as a
			// response error.
			Log.e(MyBankListActivity.TAG, "网络请求失败", e);
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		JSONObject resultHtml = (JSONObject) result;
		DialogHelper.dismiss();
		
		if(resultHtml == null)
		{
			ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
		}
		else
		{
			try
			{
				// A missing "status" or "msg" throws JSONException, whose message is shown as a
				// toast.
				boolean isSucess = resultHtml.getBoolean("status");
				if(isSucess)
				{
					MyBankListActivity.removeCardView(this.activity, this.cardId);
				}
				else
				{
					ToastUtil.show(this.context, resultHtml.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				ToastUtil.show(this.context, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(this.context, this.context.getString(R.string.message_title_tip), 
				this.context.getString(R.string.message_wait_load_data));
	}
}
