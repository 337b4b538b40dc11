/*
 * Loads one page of the member's public-invite users in the background and applies it to MyUsers.
 * doInBackground posts memberid, a sign parameter and the page index to the invite list service,
 * then parses the reply. onPostExecute runs on the UI thread: it shows an empty state, replaces
 * the list on page 1 or appends to it on later pages. It also keeps MerchantEvaluateAdapter2's
 * static checkedStates and selectedIds lists at one entry per row. On any failure, a page above 1
 * is rolled back by one so the same page can be requested again.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.example.huihui.adapter.MerchantEvaluateAdapter2;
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
 * execute must be given a String array whose first element is the page index, because
 * doInBackground casts its arguments to String[].
 */
final class InviteListTask extends AsyncTask {
    final MyUsers users;
    private InviteListTask(MyUsers users) {
        this.users = users;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    InviteListTask(MyUsers users, byte unused) {
        this(users);
    }

    private JSONObject fetchInviteList(String... params) {
        JSONObject result = null;
        try {
            final String memberId = UserInfoPrefs.getUserInfo(users.activity,
                    AppKeys.memberIdKey);
            final BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid",
                    memberId);
            final NameValuePair signParam = SignKeyBuilder.buildKeyParam(users.activity);
            final BasicNameValuePair pageIndexParam = new BasicNameValuePair("pageIndex",
                    params[0]);
            // Any network or parse failure is logged and becomes a null result, which
            // onPostExecute treats as an error.
            final String json = HttpUtils.request(users.activity,
                    "http://203.0.113.10:8010/AppService/MemberPublicInviteList.ashx",
                    memberIdParam, signParam, pageIndexParam);
            result = new JSONObject(json);
        } catch (Exception ex) {
            Log.e("MyUsers", "网络请求失败", ex);
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... args0) {
        return fetchInviteList((String[]) args0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // A loading dialog is shown before the request, and onPostExecute dismisses it before any
        // of its branches.
        DialogHelper.show2(users.activity, users.activity.getString(R.string.message_title_tip),
                users.activity.getString(R.string.message_wait_load_data));
    }

    @Override
    protected void onPostExecute(final Object arg0) {
        final JSONObject response = (JSONObject) arg0;
        final Activity tempActivity = users.activity;

        DialogHelper.dismiss();

        // A failed load-more steps page back so the next pull retries it; page 1 is never
        // decremented.
        if (response == null) {
            if (users.page > 1) {
                users.page--;
            }
            ToastUtil.show(users.activity, users.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            if (response.getBoolean("status")) {
                // selectedUsers holds only the page just received, not the whole list.
                users.selectedUsers = response.getJSONArray("MemPublicInviteList");


                // 新刷新列表
                if (users.page == 1) {
                    // 列表item为空，显示没有用户界面
                    if (users.selectedUsers == null || users.selectedUsers.length() == 0) {
                        // An empty first page clears the adapter and switches to the no-user
                        // layout. Returning here skips re-enabling the list at the end.
                        users.adapter.clearItems();
                        users.noPubCodeLayout.setVisibility(View.GONE);
                        users.noUserLayout.setVisibility(View.VISIBLE);
                        users.applyButton.setVisibility(View.GONE);
                        users.titleText.setText("您暂时还没有用户");
                        return;
                    }

                    users.noPubCodeLayout.setVisibility(View.VISIBLE);
                    users.noUserLayout.setVisibility(View.GONE);

                    users.adapter.setItems(users.selectedUsers);
                    // 重现初始化复选框
                    MerchantEvaluateAdapter2.checkedStates.clear();
                    MerchantEvaluateAdapter2.selectedIds.clear();
                    for (int i = 0; i < users.selectedUsers.length(); i++) {
                        MerchantEvaluateAdapter2.checkedStates.add(false);
                        MerchantEvaluateAdapter2.selectedIds.add(users.selectedUsers.getJSONObject(i).getString("MemberId"));
                    }
                    users.selectAllBox.setChecked(false);

                    // 翻页加载
                } else {
                    // An empty later page means there is no more data, so page goes back by one
                    // and the list is left unchanged.
                    if (users.selectedUsers == null || users.selectedUsers.length() == 0)
                        users.page--;
                    else {
                        // New rows get their entries appended at matching indices; for example, 10
                        // existing rows plus 5 new ones use indices 10 to 14.
                        users.adapter.appendItems(users.selectedUsers);
                        for (int i = 0; i < users.selectedUsers.length(); i++) {
                            MerchantEvaluateAdapter2.checkedStates.add(false);
                            MerchantEvaluateAdapter2.selectedIds.add(users.selectedUsers.getJSONObject(i).getString("MemberId"));
                        }
                        // The select-all box gets its unchecked drawable, matching the new rows,
                        // which start unchecked.
                        users.selectAllBox.setButtonDrawable(users.getResources().getDrawable(R.drawable.comm_check_box_def));
                    }
                }

                // Reached only after a successful load that did not return early; pull-to-load and
                // the list are re-enabled.
                users.listView.setPullLoadEnabled(true);
                users.listView.setEnabled(true);

            } else {
                // A false status rolls back page as in the null case and shows the server's msg.
                if (users.page > 1) {
                    users.page--;
                }
                ToastUtil.show(users.activity, response.getString("msg"));
            }
        } catch (JSONException ex) {
            // A JSON error also rolls back page and shows the exception message.
            if (users.page > 1) {
                users.page--;
            }
            ToastUtil.show(users.activity, ex.getMessage());
        }
    }
}
