/*
 * Sends a recharge request for the member stored in preferences. On success, it passes the
 * returned respXml to UnionpayRecharge.launchPlugin. onPreExecute shows a wait dialog.
 * doInBackground posts memberId, a key parameter from SignKeyBuilder and the amount. onPostExecute
 * sets recharge.testMode from tranEnvironment before launching.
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

/**提交银联充值请求的异步任务*/
final class UnionpayRechargeTask extends AsyncTask {
    
	final UnionpayRecharge recharge;
	/**
	 * Refers to the same object as recharge, since the one constructor assigns both from its
	 * argument.
	 */
	private UnionpayRecharge recharge2;
    
    private UnionpayRechargeTask(UnionpayRecharge recharge) {
        this.recharge = recharge;
        this.recharge2 = recharge;
    }

    /**
     * The byte parameter is ignored; it only separates this package-visible constructor from the
     * private one.
     */
    UnionpayRechargeTask(UnionpayRecharge recharge, byte unused) {
        this(recharge);
    }
    
    /**
     * params[0] is the amount text from RechargeAmountClickListener.
     */
    private JSONObject submitRecharge(String... params){
    	try {
    		// memberId is read from stored user info and may be whatever was last saved under
    		// memberIdKey.
    		String memberId = UserInfoPrefs.getUserInfo(recharge2, AppKeys.memberIdKey);
            NameValuePair composite = new BasicNameValuePair("memberId", memberId);
            NameValuePair paramsKey = SignKeyBuilder.buildKeyParam(recharge2);
            NameValuePair pageIndexParams = new BasicNameValuePair("amount", params[0]);
            String strResult = HttpUtils.request(recharge2,
                    "http://221.228.197.77:8010/HuiHuiApple/UnionMobileRecharge.ashx",
                    composite,paramsKey,pageIndexParams
                    );
            // Any network or JSON exception is logged and becomes null, which onPostExecute
            // reports as a response error.
            return new JSONObject(strResult);
    	}catch (Exception e) {
            Log.e(UnionpayRecharge.TAG, "网络请求失败", e);
            return null;
        }
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        return submitRecharge((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        JSONObject json = (JSONObject)result;
        UnionpayRecharge unionpayRecharge = recharge2;
        // Dismissed first, so the wait dialog closes on every outcome.
        DialogHelper.dismiss();

        if (json == null) {
            ToastUtil.show(
                    recharge2,
                    recharge2.getString(R.string.message_response_error));
        } else {
        	try {
                if (json.getBoolean("status")) {
                	// msg is shown before the plugin is launched.
                	ToastUtil.show(recharge2, json.getString("msg"));
                	String respXml = json.getString("respXml");
                	String tranEnvironment = json.getString("tranEnvironment"); //0：生产；1：测试
                	// "0" clears testMode and "1" sets it; any other value leaves testMode as it
                	// was before launchPlugin reads it.
                	if (tranEnvironment.equals("0")) {
                		recharge.testMode = false;
                	} else if (tranEnvironment.equals("1")) {
                		recharge.testMode = true;
                	}
                	//调起银联支付插件
                	recharge.launchPlugin(recharge2, respXml);
                }else {
                	// When status is false, only msg is shown and the plugin is not launched.
                	ToastUtil.show(recharge2, json.getString("msg"));
                }
            }catch (JSONException e) {
                // If msg, respXml or tranEnvironment is missing, the code lands here before
                // launchPlugin, so no payment starts.
                ToastUtil.show(
                		recharge2, e.getMessage());
                Log.e(UnionpayRecharge.TAG, "解析失败", e);
            }
        }
    }
    
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before doInBackground, with the bank-loading wait message.
        DialogHelper.show2(
                recharge2,
                recharge2.getString(R.string.message_title_tip),
                recharge2.getString(R.string.message_wait_load_bank));
    }
}
