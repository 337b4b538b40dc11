/*
 * Unfollows a merchant for the signed-in member. onPreExecute shows a wait dialog, doInBackground
 * posts the member id, signing key and merchant id, and onPostExecute closes the dialog and toasts
 * the server's msg. On success the MerchantDetail attention button goes back to the follow label,
 * so AttentionToggleClickListener starts an add task on the next tap.
 * CancelAttentionConfirmListener starts this task after the dialog click.
 */
package com.example.huihui.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.example.huihui.R;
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

final class AttentionCancelTask extends
		AsyncTask<String, Integer, JSONObject> {
	final MerchantDetail detail;

	AttentionCancelTask(MerchantDetail activity) {
		detail = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DialogHelper.show2(detail.context, detail.context
				.getString(R.string.message_title_tip), detail.context
				.getString(R.string.message_wait_load_data));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return requestAttentionCancel(params);
	}

	@Override
	protected void onPostExecute(JSONObject result) {
		DialogHelper.dismiss();
		// Null comes back when anything in requestAttentionCancel threw, including a missing
		// params[0] or a reply that is not a JSON object.
		if (result == null) {
			ToastUtil.show(detail.context,
					detail.context.getString(R.string.message_response_error));
			return;
		}
		try {
			// Both status and msg are required; if either is absent, the JSONException message is
			// toasted.
			if (result.getBoolean("status")) {
				ToastUtil.show(detail.context,
				        result.getString("msg"));	
				detail.attentionButton.setText("关注");
			} else {
				ToastUtil.show(detail.context,
						result.getString("msg"));
			}
		} catch (JSONException e) {
			ToastUtil.show(detail.context, e.getMessage());
		}
	}

	private JSONObject requestAttentionCancel(String[] params) {
        // Stays null unless the request completes and its body parses as a JSON object.
        JSONObject result = null;
        try {
            String memberId = UserInfoPrefs.getUserInfo(detail.context, AppKeys.memberIdKey);
            NameValuePair pairMemberId = new BasicNameValuePair("memberid", memberId);
            NameValuePair pairKey = SignKeyBuilder.buildKeyParam(detail.context);
            NameValuePair param = new BasicNameValuePair("merchantId", params[0]);
            String jsonStr = HttpUtils.request(detail.context,
                    "http://203.0.113.10:8010/HuiHuiApple/MerchantAttentionCancel.ashx",
                    pairMemberId, pairKey, param);
            result = new JSONObject(jsonStr);
        } catch (Exception err) {
            Log.e("MerchantDetail", "网络请求失败", err);
        }
        return result;
    }
}
