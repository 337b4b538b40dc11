/*
 * Fetches one page of a VIP card's transaction records and fills MyCardConsumeList. execute must
 * be given two strings, the page index and the card record id, and the page size is fixed at 10.
 * Page 1 replaces the adapter items and later pages append to them. When a later-page request
 * fails or returns nothing, list.page is decremented so the next pull asks for the same page
 * again. Pull-to-load stays enabled only while a full page of 10 comes back.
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
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取卡消费记录
 */
final class CardConsumeRecordTask extends AsyncTask
{
	final MyCardConsumeList list;

	CardConsumeRecordTask(MyCardConsumeList list)
	{
		this.list = list;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		// The cast requires execute to be called with a String[]; an array shorter than two makes
		// the index lookup throw inside the try, which yields null.
		return requestRecords((String[])aobj);
	}

	private JSONObject requestRecords(String... params)
	{
		JSONObject result = null;
		
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(this.list.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberIdParam	= new BasicNameValuePair("memberid" , memberId);
			BasicNameValuePair pageIndexParam	= new BasicNameValuePair("pageIndex" , params[0]);
			// This "10" must match the full-page check in onPostExecute.
			BasicNameValuePair pageSizeParam	= new BasicNameValuePair("pageSize" , "10");
			BasicNameValuePair recordIdParam	= new BasicNameValuePair("vipCardRecordId" , params[1]);
			
			String jsonString = HttpUtils.request(this.list.activity, 
					"http://203.0.113.10:8010/AppService/GetVIPCardTransactionRecords.ashx", memberIdParam, pageSizeParam, pageIndexParam, recordIdParam);
			result = new JSONObject(jsonString);
		}
		catch (Exception e)
		{
			Log.e("MyCardConsumeList", "网络请求失败", e);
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
			// Page 1 is never decremented, so page stays at least 1; for example, a failed load of
			// page 3 sets page back to 2.
			if(this.list.page > 1)
			{
				this.list.page--;
			}
			ToastUtil.show(this.list.activity, this.list.activity.getString(R.string.message_response_error));
		}
		else
		{
			try
			{
				boolean isSucess = resultHtml.getBoolean("status");
				if(isSucess)
				{
					JSONArray records = resultHtml.getJSONArray("recordList");
					
					// An empty first page clears the adapter, hides the list, shows the empty
					// layout and disables pulling, then returns before the page-size check.
					if(this.list.page == 1)
					{
						if(records == null || records.length() == 0)
						{
							this.list.adapter.clear();
							this.list.listView.setEnabled(false);
							this.list.listView.setPullLoadEnabled(false);
							this.list.listView.setVisibility(View.GONE);
							this.list.noConsumeLayout.setVisibility(View.VISIBLE);
							return;
						}
						else
						{
							this.list.listView.setVisibility(View.VISIBLE);
							this.list.noConsumeLayout.setVisibility(View.GONE);
							this.list.adapter.setItems(records);
						}
					}
					else
					{
						if(records == null || records.length() == 0)
						{
							// An empty later page rolls back to the last page that had data; for
							// example, an empty page 4 sets page to 3, and the size check below
							// then disables pull loading because 0 is not 10.
							this.list.page--;
						}
						else
						{
							this.list.adapter.appendItems(records);
						}
					}
					
					// a full page means more records may follow
					if(records.length() == 10)
					{
						this.list.listView.setPullLoadEnabled(true);
					}
					else
					{
						this.list.listView.setPullLoadEnabled(false);
					}
					// Re-enabled after each successful load, which undoes the disabling done by an
					// earlier empty first page.
					this.list.listView.setEnabled(true);
				}
				else
				{
					// A server-reported failure also rolls back a later page and shows the
					// server's msg.
					if(this.list.page > 1)
					{
						this.list.page--;
					}
					ToastUtil.show(this.list.activity, resultHtml.getString("msg"));
				}
			}
			catch (JSONException e)
			{
				if(this.list.page > 1)
				{
					this.list.page--;
				}
				ToastUtil.show(this.list.activity, e.getMessage());
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(this.list.activity, this.list.activity.getString(R.string.message_title_tip), 
				this.list.activity.getString(R.string.message_wait_load_data));
	}
}
