/*
 * Joins an activity for the current member in the background. onPreExecute shows a wait dialog,
 * and doInBackground hands the execute arguments to joinActivity. joinActivity posts the saved
 * member id, a signed key parameter, the activity id and the pay password. onPostExecute dismisses
 * the dialog and reports the outcome through toasts. The task takes its context and its finish
 * call from the owning ActivityApply, and execute expects two strings: the activity id first, then
 * the pay password.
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
import org.json.JSONException;
import org.json.JSONObject;

final class ActivityApplyTask extends AsyncTask<String, Void, JSONObject> {
    private ActivityApplyTask(ActivityApply owner) {
        this.owner = owner;
    }

    /**
     * Package-visible constructor; the byte argument is never read and only tells this overload
     * apart from the private one.
     */
    ActivityApplyTask(ActivityApply owner, byte ignored) {
        this(owner);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(owner.activity, owner.activity.getString(R.string.message_title_tip), owner.activity.getString(R.string.message_wait_load_data));
    }

    /**
     * Builds and sends the join request. Any failure is logged and turned into null, so
     * onPostExecute shows one generic error: fewer than two params, a network error or a reply
     * that is not JSON.
     */
    private JSONObject joinActivity(String... params) {
        JSONObject root;
        try {
            // 准备请求参数
            String memberId = UserInfoPrefs.getUserInfo(owner.activity, AppKeys.memberIdKey);
            BasicNameValuePair memberIdParam = new BasicNameValuePair("memberid", memberId);
            NameValuePair keyParam = SignKeyBuilder.buildKeyParam(owner.activity);
            // params[0] is sent as actId and params[1] as payPassword; a shorter array throws and
            // is caught below.
            BasicNameValuePair actIdParam = new BasicNameValuePair("actId", params[0]);
            BasicNameValuePair payPasswordParam = new BasicNameValuePair("payPassword", params[1]);
            // 发起请求
            String json = HttpUtils.request(owner.activity, "http://203.0.113.10:8010/Api/ActivityJoin.ashx", memberIdParam, keyParam, actIdParam,payPasswordParam);
            root = new JSONObject(json);
        }
        catch (Exception e) {
            Log.e("ActivityApply", "网络请求失败", e);
            root = null;
        }
        return root;
    }

    @Override
    protected final JSONObject doInBackground(String... params) {
        return joinActivity(params);
    }

    @Override
    protected final void onPostExecute(JSONObject root) {
        // Dismissed before anything else so the wait dialog closes on every path, including the
        // early return on null.
        DialogHelper.dismiss();

        // 响应异常
        if (root == null) {
            ToastUtil.show(owner.activity, owner.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            boolean status = root.getBoolean("status");
            // On success the server's own message is shown and the owner screen is finished.
            if (status) {
                String msg = root.getString("msg");
                ToastUtil.show(owner.activity, msg);
                owner.finish();
            } else {
                String msg = root.getString("msg");
                // On failure msg carries a numeric code, and each code from "1" to "10" maps to a
                // fixed local text; for example, "3" shows the wrong-pay-password message.
                if (msg.equals("1")){
                    ToastUtil.show(owner.activity,"用户信息丢失，请重新登录");
                } else if (msg.equals("2")) {
                    // Code "2" also opens SecuritySetting so the member can set a pay password.
                    ActivityLauncher.start(owner.activity, SecuritySetting.class);
                    ToastUtil.show(owner.activity,"支付密码未设置");
                } else if (msg.equals("3")) {
                    ToastUtil.show(owner.activity,"支付密码不正确");
                } else if (msg.equals("4")) {
                    ToastUtil.show(owner.activity,"支付密码锁定中,请3小时后再试");
                } else if (msg.equals("5")) {
                    ToastUtil.show(owner.activity,"您的账户余额不足");
                } else if (msg.equals("6")) {
                    ToastUtil.show(owner.activity,"商品不存在");
                } else if (msg.equals("7")) {
                    ToastUtil.show(owner.activity,"服务资源不在销售中");
                } else if (msg.equals("8")) {
                    ToastUtil.show(owner.activity,"服务资源已下架");
                } else if (msg.equals("9")) {
                    ToastUtil.show(owner.activity,"服务资源已售完");
                } else if (msg.equals("10")) {
                    ToastUtil.show(owner.activity,"该订单已支付成功，请勿重复支付，如需购买请重新下单");
                } else {
                    // Any code not matched above falls through to the not-enough-stock message.
                    ToastUtil.show(owner.activity,"服务资源只有n个，不足您购买的数量");
                }

            }
        }
        catch (JSONException e) {
            // A reply without "status" or "msg" shows the JSON exception text instead of a
            // friendly message.
            ToastUtil.show(owner.activity,e.getMessage());
        }

    }

    private final ActivityApply owner;
}
