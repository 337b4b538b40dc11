/*
 * Loads one page of the member's points records for GradeRecordActivity and applies it to the
 * activity's list. execute takes two strings, the tradingOperations filter and the page index.
 * onPreExecute shows a wait dialog; doInBackground posts the member id, both params and a
 * SignKeyBuilder key and parses the reply; onPostExecute dismisses the dialog, then updates
 * balance, recordList and the adapter. The activity's pageNo is read and decremented here, so a
 * failed or empty load of page n leaves pageNo at n-1.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取积分明细异步任务
 * 参数: tradingOperations, pageIndex(分页号码)
 */
final class IntegralRecordTask extends AsyncTask {

    private IntegralRecordTask(GradeRecordActivity gradeRecordActivity) {
        activity = gradeRecordActivity;

    }

    /**
     * Returns the parsed reply, or null on any exception, which is only logged. Passing fewer than
     * two params throws inside the try and also yields null.
     */
    private JSONObject fetchIntegralRecords(String... strings) {

        try {
            String memberid = com.example.huihui.util.UserInfoPrefs.getUserInfo(activity.activity, AppKeys.memberIdKey);
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("memberid", memberid);
            BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("tradingOperations", strings[0]);
            NameValuePair namevaluepair = SignKeyBuilder.buildKeyParam(activity.activity);
            BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("pageIndex", strings[1]);
            String s = HttpUtils.request(activity.activity, "http://203.0.113.77:8010/HuiHuiApple/IntegralRecordList.ashx", basicnamevaluepair, basicnamevaluepair1, namevaluepair, basicnamevaluepair2);
            return new JSONObject(s);
        } catch (Exception exception) {
            Log.e(GradeRecordActivity.TAG, "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", exception);
        }
        return null;
    }


    protected final Object doInBackground(Object obj[]) {
        return fetchIntegralRecords((String[]) obj);
    }

    protected final void onPostExecute(Object obj) {
        JSONObject jsonobject = (JSONObject) obj;
        DialogHelper.dismiss();
        // Null means the request or parse failed. Only a page after the first is rolled back, e.g.
        // pageNo 3 becomes 2, then an error toast is shown.
        if (jsonobject == null) {
            if (activity.pageNo > 1)
                activity.pageNo--;
            ToastUtil.show(activity.activity, activity.activity.getString(R.string.message_response_error));
        } else {

            try {
                if (jsonobject.getBoolean("status")) {
                    // A missing Balance or integralRecord key throws JSONException, which reaches
                    // the catch below without a toast or a page rollback.
                    activity.balance = jsonobject.getDouble("Balance");
                    activity.recordList = jsonobject.getJSONArray("integralRecord");
                    if (activity.pageNo == 1) {
                        // First page with no records: the adapter is cleared and the list is
                        // swapped for the empty layout. Returning here keeps pull loading and the
                        // list disabled.
                        if (activity.recordList == null || activity.recordList.length() == 0) {
                            activity.recordAdapter.clear();
                            activity.listView.setEnabled(false);
                            activity.listView.setPullLoadEnabled(false);
                            activity.listView.setVisibility(View.GONE);
                            activity.emptyLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        activity.listView.setVisibility(View.VISIBLE);
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.recordAdapter.setData(activity.recordList);
                    } else if (activity.recordList != null && activity.recordList.length() != 0) {
                        activity.recordAdapter.appendData(activity.recordList);
                    } else {
                        activity.pageNo--;
                    }
                    // Reached for a non-empty first page and for any later page, including an
                    // empty one, so pull loading is re-enabled in both cases.
                    activity.listView.setPullLoadEnabled(true);
                    activity.listView.setEnabled(true);
                } else {
                    // The server reported failure: roll back as in the null case, then show the
                    // server's msg text.
                    if (activity.pageNo > 1)
                        activity.pageNo--;
                    ToastUtil.show(activity.activity, jsonobject.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(activity.activity, activity.activity.getString(R.string.message_title_tip), activity.activity.getString(R.string.message_wait_load_data));
    }

    final GradeRecordActivity activity;

    /**
     * Package-visible entry point that delegates to the private constructor; the byte argument is
     * ignored.
     */
    IntegralRecordTask(GradeRecordActivity gradeRecordActivity, byte b) {
        this(gradeRecordActivity);
    }
}
