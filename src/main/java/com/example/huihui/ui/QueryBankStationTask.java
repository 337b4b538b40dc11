/*
 * Searches bank branches by organisation code and name for the logged-in member and pushes the
 * results into the screen's list adapter. onPreExecute shows a wait dialog, doInBackground runs
 * the query off the main thread, and onPostExecute dismisses it. A true status hands the cNAPSInfo
 * array to BankStationListAdapter.setBankStations, which updates the list. Otherwise, the server
 * message or error text is shown as a toast.
 */
package com.example.huihui.ui;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询银行网点任务
 */
final class QueryBankStationTask extends AsyncTask {

    final SelectBankStationActivity activity;
    /**
     * The same activity as the field above, typed as the activity and used wherever a context is
     * needed.
     */
    private SelectBankStationActivity context;

    QueryBankStationTask(SelectBankStationActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    /**
     * Expects param[0] as the OrgCode and param[1] as the OrgName; a shorter array throws, and the
     * catch turns that into a null result.
     */
    private JSONObject queryBankStations(String... param) {
        JSONObject jsonobj = null;
        try {
            //加载登录用户
            String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);

            BasicNameValuePair memberParam = new BasicNameValuePair("memberId", memberId);
            // Adds the signing parameter that SignKeyBuilder builds from the context, sent
            // alongside the member id.
            NameValuePair signParam = SignKeyBuilder.buildKeyParam(context);
            BasicNameValuePair codeParam = new BasicNameValuePair("OrgCode", param[0]);
            BasicNameValuePair nameParam = new BasicNameValuePair("OrgName", param[1]);
            String url = "http://203.0.113.10:8010/AppApi/CNAPSList.ashx";
            // Any failure in building, sending or parsing is logged and returns null.
            String result = HttpUtils.request(context, url, memberParam, signParam, nameParam, codeParam);
            jsonobj = new JSONObject(result);
        } catch (Exception e) {
            Log.e(SelectBankStationActivity.tag, "网络请求失败", e);
        }
        return jsonobj;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Callers must pass String arguments to execute, since the Object[] is cast to String[]
        // here.
        return queryBankStations((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject jsonObj = (JSONObject) result;
        DialogHelper.dismiss();
        if (jsonObj == null) {
            ToastUtil.show(context, context.getString(R.string.message_response_error));
        } else {
            try {
                boolean status = jsonObj.getBoolean("status");
                if (status) {
                    JSONArray bankArray = jsonObj.getJSONArray("cNAPSInfo");
                    // Stores the array on the activity and redraws the list in one step.
                    activity.bankAdapter.setBankStations(bankArray);
                } else {
                    String msg = jsonObj.getString("msg");
                    ToastUtil.show(context, msg);
                }
            } catch (JSONException e) {
                ToastUtil.show(context, e.getMessage());
                // A JSON error is both toasted and logged under the activity's tag.
                Log.e(SelectBankStationActivity.tag, "解析失败", e);
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(context, context.getString(R.string.message_title_tip), context.getString(R.string.message_wait_load_data));
    }
}
