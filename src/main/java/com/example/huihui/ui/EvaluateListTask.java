/*
 * Loads one page of an activity's evaluation list in the background and shows it in
 * ActivityEvaluateRecord. onPreExecute opens a wait dialog. doInBackground posts the member id, a
 * sign key, the page index and the activity id, then parses the reply. onPostExecute closes the
 * dialog and either replaces the rows (page 1), appends them (later pages) or shows an error. The
 * task shares record.page with its host: a failure on a page above 1, and an empty later page,
 * each step that counter back by one.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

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

final class EvaluateListTask extends AsyncTask
{

    /**
     * The host screen. onPostExecute reads and writes its page counter, adapter, list view and
     * empty-state layout, and every request uses its activity as the context.
     */
    final ActivityEvaluateRecord record;

    private EvaluateListTask(ActivityEvaluateRecord activityevaluaterecord)
    {
        record = activityevaluaterecord;
    }

    /**
     * Ignores the byte argument and delegates to the private constructor.
     */
    EvaluateListTask(ActivityEvaluateRecord activityevaluaterecord, byte byte0)
    {
        this(activityevaluaterecord);
    }

    /**
     * as[0] is the activity id and as[1] is the page index, both sent as strings. Any exception is
     * logged and turned into null, whether it comes from the network call or from a reply that is
     * not a JSON object; onPostExecute treats null as a failed request.
     */
    private JSONObject requestEvaluateList(String as[])
    {
        JSONObject jsonobject;
        try
        {
            String s = UserInfoPrefs.getUserInfo(record.activity, AppKeys.memberIdKey);
            BasicNameValuePair basicnamevaluepair = new BasicNameValuePair("memberid", s);
            BasicNameValuePair basicnamevaluepair1 = new BasicNameValuePair("actId", as[0]);
            NameValuePair namevaluepair = SignKeyBuilder.buildKeyParam(record.activity);
            BasicNameValuePair basicnamevaluepair2 = new BasicNameValuePair("pageIndex", as[1]);
            String s1 = HttpUtils.request(record.activity, "http://203.0.113.10:8010/HuiHuiApple/ActivityEvaluateList.ashx", basicnamevaluepair, namevaluepair, basicnamevaluepair2, basicnamevaluepair1);
            jsonobject = new JSONObject(s1);
        }
        catch (Exception exception)
        {
            Log.e("ActivityEvaluateRecord", "\u7F51\u7EDC\u8BF7\u6C42\u5931\u8D25", exception);
            return null;
        }
        return jsonobject;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // The execute arguments must arrive as a String[] for this cast and for the index reads in
        // requestEvaluateList.
        return requestEvaluateList((String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        JSONObject jsonobject = (JSONObject)obj;
        Activity activity = record.activity;
        // The dialog from onPreExecute is closed first, so it goes away on every path, including
        // the early returns below.
        DialogHelper.dismiss();
        if (jsonobject == null)
        {
            // Page 1 is never stepped back. A later page is, so a failed page 3 leaves the counter
            // at 2.
            if (record.page > 1)
            {
                ActivityEvaluateRecord activityevaluaterecord2 = record;
                activityevaluaterecord2.page = -1 + activityevaluaterecord2.page;
            }
            ToastUtil.show(record.activity, record.activity.getString(R.string.message_response_error));
            return;
        }
        try
        {
            // A reply missing the status flag or the list throws JSONException, which the catch
            // below handles.
            if (jsonobject.getBoolean("status"))
            {
                JSONArray jsonarray = jsonobject.getJSONArray("ActEvaluateList");
                if (record.page == 1)
                {
                    // An empty first page clears old rows, disables the list and load-more, and
                    // swaps in the empty-state layout.
                    if (jsonarray == null || jsonarray.length() == 0)
                    {
                        record.recordAdapter.clear();
                        record.listView.setEnabled(false);
                        record.listView.setPullLoadEnabled(false);
                        record.listView.setVisibility(View.GONE);
                        record.noEvaluateLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    record.listView.setVisibility(View.VISIBLE);
                    record.noEvaluateLayout.setVisibility(View.GONE);
                    record.recordAdapter.setItems(jsonarray);
                } else
                if (jsonarray != null && jsonarray.length() != 0)
                {
                    record.recordAdapter.appendItems(jsonarray);
                } else
                {
                    // An empty later page leaves the shown rows untouched and undoes the page
                    // step, e.g. 4 back to 3.
                    record.page = -1 + record.page;
                }
                // Reached on every status-true path except the empty first page, so the list and
                // pull-to-load come back on after new rows or an empty later page.
                record.listView.setPullLoadEnabled(true);
                record.listView.setEnabled(true);
            } else
            {
                if (record.page > 1)
                {
                    ActivityEvaluateRecord activityevaluaterecord1 = record;
                    activityevaluaterecord1.page = -1 + activityevaluaterecord1.page;
                }
                // The server rejected the request, and its msg text is shown unchanged.
                ToastUtil.show(record.activity, jsonobject.getString("msg"));
            }
        }
        catch (JSONException jsonexception)
        {
            if (record.page > 1)
            {
                ActivityEvaluateRecord activityevaluaterecord = record;
                activityevaluaterecord.page = -1 + activityevaluaterecord.page;
            }
            ToastUtil.show(record.activity, jsonexception.getMessage());
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // The wait dialog opens on the UI thread before the background request starts.
        DialogHelper.show2(record.activity, record.activity.getString(R.string.message_title_tip), record.activity.getString(R.string.message_wait_load_data));
    }
}
