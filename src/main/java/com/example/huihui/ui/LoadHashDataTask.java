/*
 * Loads the hash-data configuration list in the background and keeps it in the activity's results,
 * which the HotelBanner listeners index later. No wait dialog is shown first, although
 * onPostExecute still calls DialogHelper.dismiss. When status is true, an empty list hides the top
 * layout; otherwise the layout is shown and entries 0 to 3 each supply an icon for one of four
 * image views.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ImageLoader2;
import com.example.huihui.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadHashDataTask extends AsyncTask<Object, Object, JSONObject>
{
	final TicketListActivity activity;

	LoadHashDataTask(TicketListActivity ticketListActivity)
	{
		this.activity = ticketListActivity;
	}

	private JSONObject requestHashData()
	{
		try
		{
			// The request carries no parameters. A network or parse failure returns null, and
			// onPostExecute answers that with the generic error toast.
			String jsonString = HttpUtils.request(this.activity.activity,
					"http://203.0.113.77:8010/AppService/AppHashData.ashx");
			return new JSONObject(jsonString);
		} catch (Exception ex)
		{
			Log.e(TicketListActivity.TAG, "网络请求失败", ex);
		}
		return null;
	}

	protected final JSONObject doInBackground(Object... params)
	{
		return requestHashData();
	}

	protected final void onPostExecute(JSONObject result)
	{
		DialogHelper.dismiss();
		if (result == null)
		{
			ToastUtil.show(this.activity.activity,
					this.activity.activity
							.getString(R.string.message_response_error));
			return;
		} else
		{
			try
			{
				if (result.getBoolean("status"))
				{
					this.activity.results = result
							.getJSONArray("HashDataConfgList");
					// results is replaced before the emptiness check, so after an empty reply the
					// banner listeners find no entries to open.
					if (this.activity.results == null
							|| this.activity.results.length() == 0)
					{
						this.activity.topLayout.setVisibility(View.GONE);
					} else
					{
						this.activity.topLayout.setVisibility(View.VISIBLE);

						// Each icon comes from the entry's IconUrl180, with a placeholder drawable
						// and the value 90 passed to ImageLoader2. A list of one to three entries
						// throws JSONException at the first missing index; the earlier icons are
						// already requested and the layout is visible, and the exception message
						// is toasted.
						ImageLoader2
								.getInstance(this.activity.activity)
								.displayImage(
										this.activity.typeView1,
										this.activity.results.getJSONObject(0)
												.getString("IconUrl180"),
										R.drawable.invite_reg_no_photo, 90);
						ImageLoader2
								.getInstance(this.activity.activity)
								.displayImage(
										this.activity.typeView2,
										this.activity.results.getJSONObject(1)
												.getString("IconUrl180"),
										R.drawable.invite_reg_no_photo, 90);
						ImageLoader2
								.getInstance(this.activity.activity)
								.displayImage(
										this.activity.typeView3,
										this.activity.results.getJSONObject(2)
												.getString("IconUrl180"),
										R.drawable.invite_reg_no_photo, 90);
						ImageLoader2
								.getInstance(this.activity.activity)
								.displayImage(
										this.activity.typeView4,
										this.activity.results.getJSONObject(3)
												.getString("IconUrl180"),
										R.drawable.invite_reg_no_photo, 90);

					}
				} else
				{
					// When status is false, the previous results are kept and the server's msg is
					// shown.
					ToastUtil.show(this.activity.activity,
							result.getString("msg"));
					return;
				}
			} catch (JSONException e)
			{
				ToastUtil.show(this.activity.activity,
								e.getMessage());
			}
		}
	}

	protected final void onPreExecute()
	{
		super.onPreExecute();
	}
}
