/*
 * Sends an invite-based registration from the Register screen in the background and acts on the
 * JSON reply. Seven fields read from register.registInfo are posted through HttpUtils.request,
 * with a wait dialog shown before the request and dismissed after it. When status is true, the
 * user is sent to LoginActivity, the activities tracked by ExitApplication are finished, and
 * Register itself closes. Otherwise the server's msg is shown.
 */
package com.example.huihui.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.ActivityLauncher;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.ExitApplication;
import com.example.huihui.util.ToastUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteSubmitTask extends AsyncTask
{
    /**
     * Supplies registInfo, and on success it starts LoginActivity and is then finished.
     */
    final Register register;

    private InviteSubmitTask(Register register)
    {
        super();
        this.register = register;
        activity = register;
    }

    /**
     * The byte argument is ignored; this only delegates to the private constructor.
     */
    InviteSubmitTask(Register register, byte ignored)
    {
        this(register);
    }

    private JSONObject submitInvite()
    {
        JSONObject json = null;
        String url = "http://203.0.113.10:8010/AppService/RegInviteSubmit_1.ashx";
        try
        {
            // Keys are renamed on the way out: InviteName is sent as realName and InviteCode as
            // inviteCode. A missing key throws JSONException and makes the method return null.
            NameValuePair realName_p = new BasicNameValuePair("realName", register.registInfo.getString("InviteName"));
            NameValuePair inviteCode_p = new BasicNameValuePair("inviteCode", register.registInfo.getString("InviteCode"));
            NameValuePair email_p = new BasicNameValuePair("email", register.registInfo.getString("email"));
            NameValuePair nickName_p = new BasicNameValuePair("nickName", register.registInfo.getString("nickName"));
            NameValuePair password_p = new BasicNameValuePair("password", register.registInfo.getString("password"));
            NameValuePair confirmPassword_p = new BasicNameValuePair("confirmPassword", register.registInfo.getString("confirmPassword"));
            NameValuePair smsCode_p = new BasicNameValuePair("smsCode", register.registInfo.getString("smsCode"));
            
            // inviteCode is passed first. The raw reply is logged at warning level before it is
            // parsed.
            String resJson = HttpUtils.request(activity, url,
                    inviteCode_p, realName_p, email_p, nickName_p, password_p, confirmPassword_p, smsCode_p);
            Log.w("Register", "resJson" + resJson);
            json = new JSONObject(resJson);
        } catch (Exception e)
        {
            Log.e("Register", "网络请求失败", e);
        }

        return json;
    }

    /**
     * Same object as register, typed as Activity for toasts, string lookups and the dialog.
     */
    private Activity activity;

    protected final Object doInBackground(Object... params)
    {
        return submitInvite();
    }

    protected final void onPostExecute(Object result)
    {
        JSONObject json = (JSONObject)result;
        Activity activity = this.activity;
        DialogHelper.dismiss();
        if(json == null)  {
            ToastUtil.show(this.activity, this.activity.getString(R.string.message_response_error));
            return;
        }

        try {
            // A reply lacking status or msg goes to the JSONException handler and only the
            // exception text is toasted.
            if(json.getBoolean("status")) {
                ToastUtil.show(this.activity, json.getString("msg"));
                ActivityLauncher.start(register, LoginActivity.class);
                // LoginActivity is started before the tracked activities are finished, so a new
                // screen is already requested when they close. Register is finished explicitly as
                // well.
                ExitApplication application = ExitApplication.getInstance();
                application.finishAll();
                register.finish();
            } else {
                ToastUtil.show(this.activity, json.getString("msg"));
            }
        } catch (JSONException e) {
            ToastUtil.show(this.activity, e.getMessage());
        }
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        DialogHelper.show2(activity, activity.getString(R.string.message_title_tip), activity.getString(R.string.message_wait_load_data));
    }

}
