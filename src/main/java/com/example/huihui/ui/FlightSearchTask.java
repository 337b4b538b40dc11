/*
 * Searches flights on a background thread for the plane list screen. doInBackground sends the
 * departure city, arrival city and departure date with an empty flight number and parses the
 * reply. onPostExecute closes the wait dialog opened in onPreExecute and either fills the adapter
 * or shows the no-flight layout.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

/**
 * 下载航班数据的异步任务线程
 *
 */
final class FlightSearchTask extends AsyncTask {

    final ActivityPlaneList activity;
    
    FlightSearchTask(final ActivityPlaneList activity) {
    	this.activity = activity;
	}

    /**
     * 查询航班信息
     */
	private JSONObject searchFlights(final String... params) {
    	// Params are read as departure city, arrival city and date, in that order.
    	try {
    		final BasicNameValuePair dptCity = new BasicNameValuePair("dptCity", params[0]);
    		final BasicNameValuePair arrCity = new BasicNameValuePair("arrCity", params[1]);
    		final BasicNameValuePair dptDate = new BasicNameValuePair("dptDate", params[2]);
    		final BasicNameValuePair flightNum = new BasicNameValuePair("flightNum", "");
    		final String jsonText = HttpUtils.request(activity.activity, "http://203.0.113.10:8012/QunarQbSearch.ashx", dptCity, arrCity, dptDate, flightNum);
			return new JSONObject(jsonText);
    	} catch (final Exception e) {
    		Log.e("ActivityPlaneList", "网络请求失败", e);
    		return null;
    	}
    }

	@Override
	protected final Object doInBackground(final Object... params) {
		return searchFlights((String[]) params);
	}
	
	@Override
	protected final void onPostExecute(final Object result) {
		final JSONObject jsonObject = (JSONObject) result;
		DialogHelper.dismiss();
		if (jsonObject == null) {
			ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
		} else {
			try {
				final boolean status = jsonObject.getBoolean("status");
				if (status) {
					final JSONArray flightArray = jsonObject.getJSONArray("liebiao");
					// An empty list clears the adapter, disables and hides the pull list and shows
					// the no-flight panel.
					if (flightArray == null || flightArray.length() == 0) {
						activity.flightAdapter.clear();
						activity.listView.setEnabled(false);
						activity.listView.setPullLoadEnabled(false);
						activity.listView.setVisibility(View.GONE);
						activity.noPlaneLayout.setVisibility(View.VISIBLE);
					} else {
						// The list is made visible again, since an earlier empty search may have
						// hidden it, before the adapter gets the new array.
						activity.listView.setVisibility(View.VISIBLE);
						activity.noPlaneLayout.setVisibility(View.GONE);
						activity.flightAdapter.setPlanes(flightArray);
					}
				} else {
					ToastUtil.show(activity.activity, jsonObject.getString("msg"));
				}
			} catch (JSONException e) {
				ToastUtil.show(activity.activity, e.getMessage());
			}
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
	}
}
