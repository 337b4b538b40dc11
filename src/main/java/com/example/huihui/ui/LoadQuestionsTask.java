/*
 * Loads the security question list for SecuritySettingActivity and opens SelectQuestionActivity to
 * let the user choose one. onPreExecute shows a wait dialog, doInBackground makes the request off
 * the main thread, and onPostExecute closes the dialog and reads the reply. On success, the
 * questions are saved as JSON text on the activity and passed as "itemArray". The activity's
 * questionRequestCode, set by the caller beforehand, is used as the request code so the result can
 * be matched to the slot that was clicked.
 */
package com.example.huihui.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密保问题任务
 */
final class LoadQuestionsTask extends AsyncTask {

    /**
     * Receives questionInfoJson and provides questionRequestCode; the same object is also used as
     * the context.
     */
    final SecuritySettingActivity activity;
    private Context context;

    LoadQuestionsTask(SecuritySettingActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Yields null after logging any network or JSON failure; onPostExecute treats null as a
     * response error.
     */
    private JSONObject requestQuestions() {
        JSONObject result = null;
        try {
            String url = "http://203.0.113.10:8010/AppApi/MemberSecurityQuestion.ashx";
            String json = HttpUtils.request(context, url);
            result = new JSONObject(json);
        } catch (Exception e) {
            Log.e("SecuritySettingActivity", "网络请求失败", e);
        }
        return result;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestQuestions();
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        // Closed first so every outcome below leaves no dialog open.
        DialogHelper.dismiss();
        if (jsonObj == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = jsonObj.getBoolean("status");
                if (status) {
                    JSONArray items = jsonObj.getJSONArray("Questions");
                    // Kept as a string so it can be passed as an extra and checked later by the
                    // option click listeners.
                    activity.questionInfoJson = items.toString();
                    BasicNameValuePair itemArrayParam = new BasicNameValuePair("itemArray", activity.questionInfoJson);
                    // The caller's questionRequestCode, such as 101, 102 or 103, comes back with
                    // the result to identify which question slot was clicked.
                    ActivityLauncher.startForResult(activity, SelectQuestionActivity.class, activity.questionRequestCode,
                        new NameValuePair[]{itemArrayParam});
                    // The server's msg is shown even on success, after the selection screen is
                    // started.
                    String msg = jsonObj.getString("msg");
                    ToastUtil.show(context, msg);
                } else {
                    String msg = jsonObj.getString("msg");
                    ToastUtil.show(context, msg);
                }
            } catch (JSONException e) {
                // A missing status, Questions or msg key is reported with the exception's message.
                ToastUtil.show(context, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The matching dismiss is the first step of onPostExecute.
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }
}
