/*
 * Runs a phone-number search on the server in the background and acts on the result on the UI
 * thread. onPreExecute shows the shared wait dialog. doInBackground posts a signed request
 * carrying the member id and the search text. onPostExecute closes the dialog and then opens the
 * result screen, offers an invitation, or shows a toast. It reads the owning screen's activity and
 * numberEdit, and calls its showInviteDialog when nothing is found.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SearchNumberTask extends AsyncTask {
    final SearchNumber searchNumber;
    private SearchNumberTask(SearchNumber screen) {
        this.searchNumber = screen;
    }

    // Package-visible entry point for the owning screen
    SearchNumberTask(SearchNumber screen, byte unused) {
        this(screen);
    }

    /**
     * 发送网络请求
     */
    private JSONObject doLoadSearchResultRequst(String... params) {
        JSONObject json = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(searchNumber.activity,
                    AppKeys.memberIdKey);
            BasicNameValuePair serchparams;
            NameValuePair infoparams;

            serchparams = new BasicNameValuePair("memberId",
                    memberId);
            infoparams=SignKeyBuilder.buildKeyParam(searchNumber.activity);
            BasicNameValuePair nameValuePair = new BasicNameValuePair(
                    "content", params[0]);
            String response=HttpUtils.request(searchNumber.activity, "http://203.0.113.10:8010/api/PhoneSearch.ashx", serchparams, infoparams,nameValuePair);
            json = new JSONObject(response);
        } catch (Exception e) {
            Log.e(SearchNumber.logTag, "网络请求失败", e);
            json = null;
        }
        return json;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast only works when execute receives a real String[], as in execute(new
        // String[]{text}); separate string varargs on this raw task build an Object[] and throw.
        return  doLoadSearchResultRequst((String[]) params);
    }

    //请求结果
    @Override
    protected final void onPostExecute(Object result) {
        JSONObject searchResults = (JSONObject) result;
        // Dismissing first closes the wait dialog on every outcome, including a null reply and
        // parse failures.
        DialogHelper.dismiss();
        if (null == searchResults) {
            ToastUtil.show(this.searchNumber.activity, this.searchNumber.activity
                    .getString(R.string.message_response_error));
        } else {
            try {
                if (searchResults.getBoolean("status")) {
                    JSONArray attentionInfo = searchResults
                            .getJSONArray("attentionInfo");
                    // An empty attentionInfo array is treated like no match and offers the invite
                    // dialog. Otherwise the array text and the trimmed search text go to
                    // SearchResult as the "attention" and "content" parameters.
                    if (attentionInfo == null || attentionInfo.length() == 0) {
                        this.searchNumber.showInviteDialog();
                    } else {
                        BasicNameValuePair attentionParam = new BasicNameValuePair(
                                "attention",
                                attentionInfo.toString());
                        BasicNameValuePair contentParam = new BasicNameValuePair(
                                "content",
                                searchNumber.numberEdit.getText().toString()
                                        .trim());
                        ActivityLauncher.startWithParams(
                                this.searchNumber.activity, SearchResult.class,
                                attentionParam, contentParam);
                    }
                } else {
                    String msg = searchResults.getString("msg");
                    // A failed status whose msg is exactly 暂无信息！ ("no information yet") also leads
                    // to the invite dialog; any other message is shown as a toast.
                    if (msg.equals("暂无信息！")) {
                        this.searchNumber.showInviteDialog();
                    } else {
                        ToastUtil.show(this.searchNumber.activity,
                                searchResults.getString("msg"));
                    }
                }
            } catch (JSONException e) {
                ToastUtil.show(this.searchNumber.activity, e.getMessage());
                Log.e(SearchNumber.logTag, "解析失败", e);
            }
        }
    }

    //请求之前的动作
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(searchNumber.activity, searchNumber.activity
                .getString(R.string.message_title_tip),searchNumber.activity
                .getString(R.string.message_wait_load_data));

    }
}
