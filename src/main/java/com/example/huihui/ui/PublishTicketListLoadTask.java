/*
 * Loads one page of the member's published vouchers in the background and shows it on
 * MyPublishTicketList. The page index is the first execute argument, sent with the member ID and a
 * signing key parameter. The list's page field decides how the reply is used. Page 1 goes through
 * setData or shows the no-ticket layout when empty, and later pages go through appendData. Failure
 * paths step page back by one: a null reply, a false status or malformed JSON do so only when page
 * is above 1, and an empty later page always does.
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

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PublishTicketListLoadTask extends AsyncTask {
    final MyPublishTicketList list;

    private PublishTicketListLoadTask(MyPublishTicketList myPublishTicketList) {
        this.list = myPublishTicketList;
    }

    PublishTicketListLoadTask(MyPublishTicketList myPublishTicketList, byte b) {
        this(myPublishTicketList);
    }

    private JSONObject fetchTickets(String... pageIndex) {
        JSONObject jsonObject = null;
        try {
            // Calling execute without a page index throws inside the try, so it ends as a null
            // result and takes the response-error path.
            String response = HttpUtils.request(this.list.activity, "http://203.0.113.10:8010/Api/VocherMctList.ashx", new BasicNameValuePair("memberid", UserInfoPrefs.getUserInfo(this.list.activity, AppKeys.memberIdKey)), SignKeyBuilder.buildKeyParam(this.list.activity), new BasicNameValuePair("pageIndex", pageIndex[0]));
            jsonObject = new JSONObject(response);
        } catch (Exception e) {
            Log.e("MyPublishTicketList", "网络请求失败", e);
        }
        return jsonObject;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return fetchTickets((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        Activity activity = this.list.activity;
        DialogHelper.dismiss();
        if (response == null) {
            if (this.list.page > 1) {
                MyPublishTicketList myPublishTicketList = this.list;
                myPublishTicketList.page--;
            }
            ToastUtil.show(this.list.activity, this.list.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if (response.getBoolean("status")) {
                JSONArray list = response.getJSONArray("VoucherMctList");
                // On page 1, an empty reply disables the list and shows the no-ticket layout. A
                // non-empty one replaces the adapter data.
                if (this.list.page == 1) {
                    if (list == null || list.length() == 0) {
                        this.list.adapter.clear();
                        this.list.listView.setEnabled(false);
                        this.list.listView.setPullLoadEnabled(false);
                        this.list.listView.setVisibility(View.GONE);
                        this.list.noTicketLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    this.list.listView.setVisibility(View.VISIBLE);
                    this.list.noTicketLayout.setVisibility(View.GONE);
                    this.list.adapter.setData(list);
                } else if (list == null || list.length() == 0) {
                    MyPublishTicketList myPublishTicketList2 = this.list;
                    myPublishTicketList2.page--;
                } else {
                    this.list.adapter.appendData(list);
                }
                // Reached after a non-empty page 1 and after every later page, empty or not, so
                // pull loading is re-enabled in each of those cases.
                this.list.listView.setPullLoadEnabled(true);
                this.list.listView.setEnabled(true);
                return;
            }
            if (this.list.page > 1) {
                MyPublishTicketList myPublishTicketList3 = this.list;
                myPublishTicketList3.page--;
            }
            ToastUtil.show(this.list.activity, response.getString("msg"));
        } catch (JSONException e) {
            // Malformed JSON, including a reply missing status or VoucherMctList, gets the same
            // page rollback as a false status, and the exception text is shown to the user.
            if (this.list.page > 1) {
                MyPublishTicketList myPublishTicketList4 = this.list;
                myPublishTicketList4.page--;
            }
            ToastUtil.show(this.list.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The wait dialog opened here is closed at the very start of onPostExecute, on every path.
        DialogHelper.show2(this.list.activity, this.list.activity.getString(R.string.message_title_tip), this.list.activity.getString(R.string.message_wait_load_data));
    }
}
