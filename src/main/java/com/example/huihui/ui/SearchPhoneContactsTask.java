/*
 * Uploads the phone's contacts to the server in the background and lists which of them the server
 * returns. A wait dialog is shown on the parent activity before the request. On success, the
 * reply's attentionInfo array replaces the screen's searchResults, is saved under
 * searchPhoneJsonKey, and drives the list through the screen's adapter.
 */
package com.example.huihui.ui;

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

final class SearchPhoneContactsTask extends AsyncTask
{
    final SearchPhone phone;

    private SearchPhoneContactsTask(SearchPhone searchPhone)
    {
        this.phone = searchPhone;
    }

    // Package-visible entry point for the owning screen
    SearchPhoneContactsTask(SearchPhone searchPhone, byte unused)
    {
        this(searchPhone);
    }

    /**
     * Sends memberId, the signing key parameter and contacts[0] as form fields; only the first
     * array element is used. Any network or JSON failure is logged and returns null, which
     * onPostExecute reports as a response error.
     */
    private JSONObject doContactsRequst(String[] contacts)
    {
        try
        {
        	String memberId = UserInfoPrefs.getUserInfo(this.phone.activity, AppKeys.memberIdKey);
            BasicNameValuePair param1 = new BasicNameValuePair("memberId", memberId);
            NameValuePair infoparams=SignKeyBuilder.buildKeyParam(phone.activity);
            BasicNameValuePair param2 = new BasicNameValuePair("contacts", contacts[0]);
        	String result=HttpUtils.request(this.phone.activity, "http://203.0.113.10:8010/api/ContactsList_1.ashx", param1,infoparams, param2);
          return new JSONObject(result);
        }
        catch (Exception e)
        {
            Log.e(SearchPhone.TAG, "网络请求失败", e);
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The cast needs a real String[] passed to execute; separate string varargs on this raw
        // task would build an Object[] and throw.
        return doContactsRequst((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        DialogHelper.dismiss();
        if (json == null)
        {
            ToastUtil.show(this.phone.activity, this.phone.activity.getString(R.string.message_response_error));
        }
        else{
        	 try
             {
                 if (json.getBoolean("status"))
                 {
                     this.phone.searchResults = json.getJSONArray("attentionInfo");
                     // Saves the array's JSON text through the screen's saveString before binding.
                     // Since the adapter reads searchResults live, setting and notifying it shows
                     // the new rows.
                     this.phone.saveString(AppKeys.searchPhoneJsonKey, this.phone.searchResults.toString());
                     this.phone.resultList.setAdapter(this.phone.adapter);
                     this.phone.adapter.notifyDataSetChanged();
                 }
                 else
                 {
                     ToastUtil.show(this.phone.activity, json.getString("msg"));
                 }
             }
             catch (JSONException e)
             {
                 ToastUtil.show(this.phone.activity, e.getMessage());
                 Log.e(SearchPhone.TAG, "解析失败", e);
             }
        }
       
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // The dialog is built on getParent(), so this screen must run inside a parent activity; a
        // null parent throws here before any request starts.
        DialogHelper.show2(this.phone.activity.getParent(), this.phone.activity.getParent().getString(R.string.message_title_tip), this.phone.activity.getParent().getString(R.string.message_wait_load_data));
    }
}
