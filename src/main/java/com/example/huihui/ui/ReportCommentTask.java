/*
 * Reports one comment on a dynamic post to the server. It shows a wait dialog, then sends the
 * member id, a key parameter and three values from the caller. Whatever the status, the toast
 * shows the server's msg. The task must be executed with at least three strings, in order: the
 * dynamic id, the comment id and the report type.
 */
package com.example.huihui.ui;

import android.app.Activity;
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

/**
 * Sends comment report request to server.
 */
final class ReportCommentTask extends AsyncTask {

    final PinglunDynamic pinglunDynamic;

    private ReportCommentTask(PinglunDynamic pinglunDynamic) {
        this.pinglunDynamic = pinglunDynamic;
    }

    ReportCommentTask(PinglunDynamic pinglunDynamic, byte unused) {
        this(pinglunDynamic);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(this.pinglunDynamic.activity, this.pinglunDynamic.activity.getString(R.string.message_title_tip), this.pinglunDynamic.activity.getString(R.string.message_wait_load_data));
    }

    private JSONObject reportComment(String... params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(this.pinglunDynamic.activity, AppKeys.memberIdKey);
            NameValuePair memberIdPair = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(this.pinglunDynamic.activity);
            // params[0], [1] and [2] become dynamicID, dynamicCommentsID and reportType. With
            // fewer than three items, the index error is caught below and the result is null.
            NameValuePair dynamicIdParam = new BasicNameValuePair("dynamicID", params[0]);
            NameValuePair commentIdParam = new BasicNameValuePair("dynamicCommentsID", params[1]);
            NameValuePair reportTypeParam = new BasicNameValuePair("reportType", params[2]);

            String response = HttpUtils.request(this.pinglunDynamic.activity, "http://203.0.113.10:8010/HuiHuiSpace/ReportComment.ashx", memberIdPair, keyParam, dynamicIdParam, commentIdParam, reportTypeParam);
            result = new JSONObject(response);
        } catch (Exception e) {
            // The failure is logged under PinglunDynamic's tag and becomes null, which
            // onPostExecute shows as the response-error toast.
            Log.e(PinglunDynamic.TAG, "网络请求失败", e);
        }

        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.reportComment((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object rawResult) {
        JSONObject result = (JSONObject) rawResult;
        Activity activity = this.pinglunDynamic.activity;
        // The wait dialog from onPreExecute is dismissed before the result is checked, so it
        // closes on success, on a status failure and on a null reply.
        DialogHelper.dismiss();
        if (result == null) {
            ToastUtil.show(this.pinglunDynamic.activity, this.pinglunDynamic.activity.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = result.getBoolean("status");
                // Both outcomes show the server's msg, so the reply text alone tells the user how
                // the report went. If status or msg is missing, the exception message is shown
                // instead.
                if (status) {
                    ToastUtil.show(this.pinglunDynamic.activity, result.getString("msg"));
                } else {
                    ToastUtil.show(this.pinglunDynamic.activity, result.getString("msg"));
                }
            } catch (JSONException e) {
                ToastUtil.show(this.pinglunDynamic.activity, e.getMessage());
            }
        }
    }
}
