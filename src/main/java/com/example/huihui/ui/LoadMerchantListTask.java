/*
 * Loads one page of merchant entries for TicketListActivity and merges it into ticketAdapter. The
 * activity's page field is both the page that is requested and the paging state: it is read when
 * the request is built, and onPostExecute moves it back when a later page fails or comes back
 * empty. Page 1 either replaces the list or swaps in the empty-state layout, and later pages are
 * appended.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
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

final class LoadMerchantListTask extends AsyncTask<String, Void, JSONObject>
{
	final TicketListActivity activity;

	LoadMerchantListTask(TicketListActivity ticketListActivity)
	{
		this.activity = ticketListActivity;
	}

	/**
	 * execute must get six strings in this order: city id, area id, district id, category id, map
	 * X, map Y. They are sent with the member id, SignKeyBuilder's key parameter and pageIndex.
	 * With fewer than six strings the call throws inside the try and returns null.
	 */
	private JSONObject requestMerchantList(String... cityId)
	{
		try
		{
			String memberId = UserInfoPrefs.getUserInfo(
					this.activity.activity, AppKeys.memberIdKey);
			BasicNameValuePair memberId_param = new BasicNameValuePair(
					"memberid", memberId);
			NameValuePair keyParam = SignKeyBuilder
					.buildKeyParam(
							this.activity.activity);
			BasicNameValuePair pageIndex = new BasicNameValuePair("pageIndex",
					String.valueOf(this.activity.page));
			BasicNameValuePair param_cityId = new BasicNameValuePair("cityId",
					cityId[0]);
			BasicNameValuePair param_areaId = new BasicNameValuePair("areaId",
					cityId[1]);
			BasicNameValuePair district = new BasicNameValuePair(
					"districtId", cityId[2]);
			BasicNameValuePair param_categoryId = new BasicNameValuePair(
					"categoryId", cityId[3]);
			BasicNameValuePair mapX = new BasicNameValuePair(
					"mapX", cityId[4]);
			BasicNameValuePair mapY = new BasicNameValuePair(
					"mapY", cityId[5]);
			String jsonString = HttpUtils.request(
					this.activity.activity,
					"http://203.0.113.77:8010/AppService/VoucherMerchantList.ashx",
					memberId_param, keyParam, pageIndex,
					param_cityId, param_areaId, district,
					param_categoryId, mapX, mapY);
			return new JSONObject(jsonString);
		} catch (Exception ex)
		{
			Log.e(TicketListActivity.TAG, "网络请求失败", ex);
		}
		return null;
	}

	protected final JSONObject doInBackground(
			String... cityId)
	{
		return requestMerchantList(cityId);
	}

	protected final void onPostExecute(
			JSONObject result)
	{
		DialogHelper
				.dismiss();
		if (result == null)
		{
			// page is never lowered below 1. For example, a failed request for page 3 sets page
			// back to 2.
			if(this.activity.page > 1){
				this.activity.page--;
			}
			ToastUtil.show(
					this.activity.activity,
					this.activity.activity
							.getString(R.string.message_response_error));
			return;
		} else
		{
			try
			{
				if (result.getBoolean("status"))
				{
					JSONArray messageJson = result.getJSONArray("VouMctList");
					if (this.activity.page == 1)
					{
						// An empty first page clears the adapter, disables the list and its
						// pull-to-load, hides the list and shows noTicketLayout. The early return
						// skips the pull-load update below.
						if (messageJson == null || messageJson.length() == 0)
						{
							this.activity.ticketAdapter.clear();
							this.activity.listView.setEnabled(false);
							this.activity.listView.setPullLoadEnabled(false);
							this.activity.listView
									.setVisibility(View.GONE);
							this.activity.noTicketLayout
									.setVisibility(View.VISIBLE);
							return;
						} else
						{
							this.activity.listView
									.setVisibility(View.VISIBLE);
							this.activity.noTicketLayout
									.setVisibility(View.GONE);
							this.activity.ticketAdapter.setTickets(messageJson);
						}
					} else
					{
						if (messageJson == null || messageJson.length() == 0)
						{
							// An empty later page sets page back to the last page that returned
							// data.
							this.activity.page--;
						} else
						{
							this.activity.ticketAdapter.appendTickets(messageJson);
						}
					}
					// a full page of 10 items means more may follow
					if (messageJson.length() == 10)
					{
						this.activity.listView.setPullLoadEnabled(true);
					} else
					{
						this.activity.listView.setPullLoadEnabled(false);
					}
					// Re-enabling here reverses the disable done for an empty first page once a
					// later load succeeds.
					this.activity.listView.setEnabled(true);
				} else
				{
					// A false status moves page back in the same way and shows the server's msg.
					if (this.activity.page > 1)
					{
						this.activity.page--;
					}
					ToastUtil.show(this.activity.activity,
							result.getString("msg"));
					return;
				}
			} catch (JSONException e)
			{
				// A malformed reply also moves page back, and the exception message is toasted.
				if (this.activity.page > 1)
				{
					this.activity.page--;
				}
				ToastUtil.show(this.activity.activity,
								e.getMessage());
			}
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
		DialogHelper.show2(this.activity.activity,
				this.activity.activity
						.getString(R.string.message_title_tip),
				this.activity.activity
						.getString(R.string.message_wait_load_data));
	}
}
