/*
 * Background task that sends one option request for a merchant and closes the merchant detail
 * screen when the server reports success. It shows a wait dialog, then posts the member id, the
 * signing key and the merchant id and option from execute's two params. On the UI thread it closes
 * the dialog and shows the server's msg either way. A null result, from a failed request or an
 * unparsable reply, produces the generic response error toast.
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

final class MerchantOptionTask extends AsyncTask {
    private MerchantOptionTask(MerchantDetailActivity merchantDetailActivity) {
        super();
        detailActivity = merchantDetailActivity;
    }

    MerchantOptionTask(MerchantDetailActivity merchantDetailActivity, byte unused) {
        this(merchantDetailActivity);
    }

    private JSONObject requsetList(String... params) {
        JSONObject jsonResponse = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(detailActivity.activity, AppKeys.memberIdKey);
            NameValuePair paramMember = new BasicNameValuePair("memberId", memberId);
            
            NameValuePair paramKey = SignKeyBuilder.buildKeyParam(detailActivity.activity);
            
            NameValuePair paramId = new BasicNameValuePair("merchantId", params[0]);
            
            // params[1] is forwarded exactly as given; this task does not check its value.
            NameValuePair paramOption = new BasicNameValuePair("option", params[1]);
            
            String result = HttpUtils.request(detailActivity.activity, 
            		"http://203.0.113.10:8010/api/MerchantOptions.ashx",
            		paramMember, paramKey, paramId, paramOption);
            
            jsonResponse = new JSONObject(result);
        } catch (Exception e) {
            // Logged under the detail activity's shared tag; the method then returns null.
            Log.e(MerchantDetailActivity.logTag, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25", e);
        }
        return jsonResponse;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requsetList((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject response = (JSONObject) result;
        DialogHelper.dismiss();
        if (response == null) {
            ToastUtil.show(detailActivity.activity, detailActivity.activity.getString(R.string.message_response_error));
            return;
        }
        try {
            if(response.getBoolean("status")){
            	
            	// On success the detail screen is finished first, and the server's msg is shown
            	// after that.
            	detailActivity.finish();
            	
            	ToastUtil.show(detailActivity.activity, response.getString("msg"));
            }
            else
            	ToastUtil.show(detailActivity.activity, response.getString("msg"));
        } catch (JSONException e) {
            // A missing status or msg key shows the exception message instead of failing silently.
            ToastUtil.show(detailActivity.activity, e.getMessage());
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        DialogHelper.show2(detailActivity.activity, detailActivity.activity.getString(R.string.message_title_tip), detailActivity.activity.getString(R.string.message_wait_load_data));
    }

    final MerchantDetailActivity detailActivity;
}
