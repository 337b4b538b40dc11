/*
 * Checks in the background whether the member-city data is current, sending the caller's version
 * in one request and letting the reply decide whether to replace the city list in the screen's
 * local settings. doInBackground expects a String array whose first item is the current version.
 * onPostExecute runs on the UI thread, shows a toast on failure and writes to the cache only when
 * a positive version comes back.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ToastUtil;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks city data version and updates local cache if needed.
 */
final class MemberCityVersionTask extends AsyncTask {

    final PersonalMessage personalMessage;

    private MemberCityVersionTask(PersonalMessage personalMessage) {
        this.personalMessage = personalMessage;
    }

    /**
     * The byte argument is ignored and only selects this package-visible constructor, which passes
     * the screen to the private one.
     */
    MemberCityVersionTask(PersonalMessage personalMessage, byte unused) {
        this(personalMessage);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Any exception from the request or from parsing the reply is logged and turns into null,
     * which onPostExecute shows as the generic response-error toast.
     */
    private JSONObject fetchMemberCity(String... params) {
        JSONObject result = null;
        try {
            BasicNameValuePair versionParam = new BasicNameValuePair("memberCityVer", params[0]);
            String response = HttpUtils.request(this.personalMessage.activity, "http://203.0.113.10:8010/HuiHuiApple/MemberCity.ashx", versionParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            Log.e(PersonalMessage.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast works only when the task is executed with a String array, for example
        // execute(new String[]{"3"}).
        return this.fetchMemberCity((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        JSONObject result = (JSONObject) rawResult;
        if (result == null) {
            ToastUtil.show(this.personalMessage.activity, this.personalMessage.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                if (status) {
                    JSONArray memberVersion = result.getJSONArray("MemberVersion");
                    if (memberVersion != null && memberVersion.length() != 0) {
                        int memberCityVer = 0;

                        // If several entries have type VersionMemberCity, the last one wins. For
                        // example, the entries [{VersionMemberCity, 5}] give 5, so the memberCity
                        // array is stored under version "5". If no entry matches, the version
                        // stays 0 and the cached cities are left alone.
                        for (int index = 0; index < memberVersion.length(); ++index) {
                            JSONObject object = memberVersion.getJSONObject(index);
                            if ("VersionMemberCity".equals(object.getString("VersionType"))) {
                                memberCityVer = object.getInt("MemberVersionNum");
                            }
                        }

                        if (memberCityVer > 0) {
                            JSONArray cities = result.getJSONArray("memberCity");
                            this.personalMessage.localSettings.replaceCities(cities, "memberCity", String.valueOf(memberCityVer));
                        }
                    }
                } else {
                    ToastUtil.show(this.personalMessage.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.personalMessage.activity, e.getMessage());
            }
        }
    }
}
