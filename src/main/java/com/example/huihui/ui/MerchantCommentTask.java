/*
 * Background task that posts one merchant comment. onPreExecute shows a wait dialog on the UI
 * thread. doInBackground sends the merchant id, text and rank along with the stored member id and
 * a signing key parameter. onPostExecute closes the dialog and toasts the server's msg or an error
 * text. execute must get exactly those three strings in that order, as EvaluateSubmitListener
 * builds them.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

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

final class MerchantCommentTask extends AsyncTask {
    private MerchantCommentTask(MerchantEvaluate merchantEvaluate) {
        super();
        evaluate = merchantEvaluate;
    }

    /**
     * The byte argument only selects this package-visible constructor; its value is ignored.
     */
    MerchantCommentTask(MerchantEvaluate merchantEvaluate, byte unused) {
        this(merchantEvaluate);
    }

    /**
     * Returns the parsed reply, or null when any step throws, such as a network failure, a
     * non-JSON body or fewer than three params.
     */
    private JSONObject requsetList(String... params) {
        JSONObject jsonResponse = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(evaluate.activity, AppKeys.memberIdKey);
            NameValuePair paramMember = new BasicNameValuePair("memberid", memberId);
            
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(evaluate.activity);
            
            NameValuePair paramId = new BasicNameValuePair("merchantId", params[0]);
            
            NameValuePair paramMess = new BasicNameValuePair("mess", params[1]);
            
            NameValuePair paramOption = new BasicNameValuePair("option", "2");
            
            NameValuePair paramRank = new BasicNameValuePair("rank", params[2]);
            
            String result = HttpUtils.request(evaluate.activity, 
            		"http://203.0.113.10:8010/api/MerchantComment.ashx",
            		paramMember, paramKey, paramId, paramMess, paramOption, paramRank);
            
            jsonResponse = new JSONObject(result);
        } catch (Exception e) {
            Log.e("MerchantEvaluate", "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
        }
        return jsonResponse;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast holds because execute was given a String[], which AsyncTask passes through as
        // the Object varargs array.
        return requsetList((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        // The dialog is closed before any branch, so it never stays up, even on a null or
        // malformed reply.
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(evaluate.activity, evaluate.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            // Both outcomes show msg; a missing status or msg key lands in the catch, which toasts
            // the exception text.
            if(response.getBoolean("status")){
            	
            	ToastUtil.show(evaluate.activity, response.getString("msg"));
            }
            else
            	ToastUtil.show(evaluate.activity, response.getString("msg"));
        } catch (JSONException e) {
            ToastUtil.show(evaluate.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(evaluate.activity, evaluate.activity.getString(R.string.message_title_tip), evaluate.activity.getString(R.string.message_wait_load_data));
    }

    final MerchantEvaluate evaluate;
}
