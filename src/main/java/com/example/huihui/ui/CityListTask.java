/*
 * Fetches the city list in the background. When the server reports a positive version with a
 * non-empty list, it hands the list and version to the activity's data store. requestCityList runs
 * off the main thread and turns any network or parse failure into null. onPostExecute runs on the
 * main thread and turns a null result, a false status or a JSON error into a toast.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityListTask extends AsyncTask {
    final ActivityHotelDate activity;

    private CityListTask(ActivityHotelDate activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored. It only sets this package-visible constructor apart from the
     * private one.
     */
    CityListTask(ActivityHotelDate activity, byte b) {
        this(activity);
    }

    private JSONObject requestCityList(String... params) {
        JSONObject result = null;
        try {
            BasicNameValuePair cityVersionParam = new BasicNameValuePair("cityVersion", params[0]);
            String url = "http://203.0.113.1:8013/CityList.ashx";
            String response = HttpUtils.request(activity.activity, url, cityVersionParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(ActivityHotelDate.TAG, "网络请求失败", e);
        }
        // Returns null if the request or the JSON parsing threw, and onPostExecute reports that
        // with the generic response-error message.
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast needs execute to be called with a real String array whose first entry is the
        // city version; a plain Object array would fail here.
        return requestCityList((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject result = (JSONObject) obj;

        if (result == null) {
            ToastUtil.show(activity.activity,
                    activity.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (!status) {
                    String errorMsg = result.getString("msg");
                    ToastUtil.show(activity.activity, errorMsg);
                } else {
                    String cityVersion = result.getString("CityVersion");
                    int cityListVersion = 0;
                    // An empty CityVersion leaves the version at 0, so nothing is stored; a value
                    // such as "5" gives 5 and lets the update through.
                    if (cityVersion != null && !cityVersion.equals("")) {
                        cityListVersion = Integer.parseInt(cityVersion);
                    }
                    if (cityListVersion > 0) {
                        JSONArray jArr = result.getJSONArray("CityListSessions");
                        if (jArr != null && jArr.length() != 0) {
                            // Reached only when the version is above zero and the array has
                            // entries, so an empty response never reaches replaceCities.
                            activity.dataStore.replaceCities(jArr, "xiechengCity", String.valueOf(cityListVersion));
                        }
                    }
                }
            } catch (JSONException e) {
                ToastUtil.show(activity.activity, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
