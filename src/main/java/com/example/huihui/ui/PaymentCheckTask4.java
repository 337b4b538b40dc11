/*
 * Runs the pre-payment check for MerchantBuyPay. doInBackground posts the member id, signing key
 * and first execute argument as svcId. On success onPostExecute chains into ConfirmPaymentTask2;
 * otherwise it branches on the msg code. Code 1 reports a lost login, 2 stores RealNameAuStatus in
 * goodsTag and opens the recharge dialog, and 3 opens SecuritySetting because no payment password
 * is set.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class PaymentCheckTask4 extends AsyncTask<String, Integer, JSONObject> {
	final MerchantBuyPay pay;

	PaymentCheckTask4(MerchantBuyPay activity) {
		pay = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(pay.context, pay.context
				.getString(R.string.message_title_tip), pay.context
				.getString(R.string.message_wait_load_data));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestPaymentCheck(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		// The dialog is dismissed before the chained task starts, and ConfirmPaymentTask2 shows
		// none of its own.
		DialogHelper.dismiss();
		if (result == null) {
			ToastUtil.show(pay.context,
					pay.context.getString(R.string.message_response_error));
			return;
		}
		try {
			if (result.getBoolean("status")) {
				ConfirmPaymentTask2 task = new ConfirmPaymentTask2(pay);
				// Order id must come first and the trimmed password second, matching how
				// ConfirmPaymentTask2 maps params[0] and params[1].
				task.execute(pay.orderId, pay.passwordInput.getText().toString().trim());
			} else {
				String status = result.getString("msg");
				// Any msg other than 1, 2 or 3 produces no message once the dialog closes.
				if (status.equals("1")) {
					ToastUtil.show(pay.context,"用户信息丢失，请重新登录");
				}else if(status.equals("2")){
					// goodsTag carries the real-name status to RealNameConfirmClickListener, which
					// forwards it to RechargeType as realAuStatus.
					pay.goodsTag = result.getString("RealNameAuStatus");
				    pay.showRechargeDialog();
				}else if(status.equals("3")){
					ActivityLauncher.start(pay.context, SecuritySetting.class);
					ToastUtil.show(pay.context,"支付密码未设置");
				}
			}
		} catch (JSONException e) {
			ToastUtil.show(pay.context, e.getMessage());
		}
	}

	private JSONObject requestPaymentCheck(String[] params) {
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(pay.context, AppKeys.memberIdKey);
            NameValuePair pairMemberId = new BasicNameValuePair("memberid", memberId);
            NameValuePair pairKey = SignKeyBuilder.buildKeyParam(pay.context);
            NameValuePair param = new BasicNameValuePair("svcId", params[0]);
            String jsonStr = HttpUtils.request(pay.context,
                    "http://203.0.113.10:8010/HuiHuiApple/PaymentCheck_2.ashx",
                    pairMemberId, pairKey, param);
            result = new JSONObject(jsonStr);
        } catch (Exception err) {
            Log.e("MerchantBuyPay", "网络请求失败", err);
        }
        return result;
    }

}
