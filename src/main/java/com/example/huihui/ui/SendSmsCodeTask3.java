/*
 * Asks the server to send a verification SMS for the logged-in member and reports the outcome. It
 * takes no execute arguments; the request carries only the member id and signature key.
 * onPostExecute toasts the server's msg and, on success, also updates the recharge screen when the
 * task was created with a RechargeActivity as its context.
 */
package com.example.huihui.ui;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.huihui.R;
import com.example.huihui.config.AppKeys;
import com.example.huihui.net.HttpUtils;
import com.example.huihui.util.DialogHelper;
import com.example.huihui.util.SignKeyBuilder;
import com.example.huihui.util.ToastUtil;
import com.example.huihui.util.UserInfoPrefs;

public final class SendSmsCodeTask3 extends AsyncTask {

    /**
     * Log tag used only for request failures.
     */
    private static String tag = "SendSMSTask";
    private Context context=null;
    private Boolean succeeded=false;

    /**
     * context serves the wait dialog, string lookups, the member-id preference and the toasts;
     * succeeded only seeds the field, which onPostExecute overwrites on success.
     */
    public SendSmsCodeTask3(Context context,Boolean succeeded) {
        this.context=context;
        this.succeeded=succeeded;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Any params passed to execute are ignored.
        return requestVerifyCode();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(context,context.getString(R.string.message_title_tip),context.getString(R.string.message_wait_load_data));
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject data = (JSONObject)result;
        Context context = this.context;
        DialogHelper.dismiss();
        // Null covers both a network failure and an unparsable body.
        if(data == null){
            ToastUtil.show(this.context, this.context.getString(R.string.message_response_error));
            return;
        }
        try {
            boolean status = data.getBoolean("status");
            // On success the server message is shown and the status is stored in succeeded and in
            // the recharge screen's flag, which starts its two-minute wait. On failure only the
            // message is shown.
            if(status){
            	 String msg = data.getString("msg");
                ToastUtil.show(this.context, msg);
                // status is read again here; in this branch it is already known to be true.
                succeeded = data.getBoolean("status");
                // Other contexts get only the toast; no other screen is updated.
                if (this.context instanceof RechargeActivity) {
                    ((RechargeActivity) this.context).submitting = succeeded;
                }
            }else{
                String content = data.getString("msg");
                ToastUtil.show(this.context, content);
            }
        } catch (JSONException e) {
            ToastUtil.show(this.context, e.getMessage());
        }
    }

    private JSONObject requestVerifyCode() {
        final String api = "http://203.0.113.10:8010/AppService/MobileSMSCode.ashx";
        try{
            String memberId = UserInfoPrefs.getUserInfo(context, AppKeys.memberIdKey);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("memberid",memberId));
            params.add(SignKeyBuilder.buildKeyParam(context)); //添加key参数
            String content = HttpUtils.request(context, api, params.toArray(new NameValuePair[params.size()]));
            // A non-JSON body throws and is logged below, yielding null.
            return new JSONObject(content);
        } catch (Exception e) {
            Log.e(tag,"网络请求失败",e);
        }
        return null;
    }
}
